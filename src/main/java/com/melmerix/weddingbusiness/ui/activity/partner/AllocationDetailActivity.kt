/*
 * Shows one allocation record's details. It reads an AllocationRecordBean from the launching
 * intent and fetches that record's detail by Id through MainRetrofit on the io scheduler. On the
 * main thread it fills the header text views and three lists: rv_hotel from JDData, rv_celebration
 * from HQData and rv_dress from HSData. Each list gets its own AllocationShopAdapter and a footer
 * inflated from the same layout, whose two text views switch between the first three items and the
 * full list. The request is composed with bindToLifecycle from BaseActivity, and errors are only
 * printed.
 */
package com.melmerix.weddingbusiness.ui.activity.partner

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.AllocationShopAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.model.AllocationRecordBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_allocation_detail.*

class AllocationDetailActivity: BaseActivity() {

    // Adapter for rv_hotel, filled from JDData. It stays null until the detail response arrives,
    // so every use goes through a safe call.
    var mAdapter : AllocationShopAdapter? = null
    // Adapter for rv_celebration, filled from HQData.
    var mAdapter1 : AllocationShopAdapter? = null
    // Adapter for rv_dress, filled from HSData.
    var mAdapter2 : AllocationShopAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_allocation_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The extra key must match the one the sender used. A missing extra or a null Id throws
        // NullPointerException here, before any request is made.
        val allocationBean = intent.getParcelableExtra<AllocationRecordBean>("allocationBean")

        getDetail(allocationBean.Id ?: throw NullPointerException())

        img_back.setOnClickListener {
            finish()
        }


    }


    // Each list section below follows the same steps: build the adapter, add the footer only when
    // the list is non-empty, show at most three items, then wire the footer's expand and collapse
    // views.
    private fun getDetail(id:String){
        MainRetrofit.apiService
            .getDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(Consumer { bean ->
                tv_name.text = bean.Name
                tv_marriage_date.text = "婚期：${bean.Weddtime}"
                tv_table_nums.text = "桌数：${bean.TableNumber}"
                tv_phone.text = bean.Phone
                // AreaId is shown as received, with no lookup.
                tv_area.text = "地区：${bean.AreaId}"
                tv_money.text = "餐标：${bean.MealMark}"

                // Inflated with no parent. It is attached to the hotel list only by the
                // addFooterView call below.
                val footOne = layoutInflater.inflate(R.layout.item_allocation_detail_foot,null)
                mAdapter = AllocationShopAdapter(R.layout.item_allocation_shop)
                val mLayoutManager = LinearLayoutManager(this)
                rv_hotel.layoutManager = mLayoutManager
                rv_hotel.adapter = mAdapter
                // A null JDData throws here, which stops the rest of this callback, so the
                // celebration and dress lists are never filled.
                if ((bean.JDData?.size ?: throw NullPointerException()) > 0)mAdapter?.addFooterView(footOne)




                // Example: with 5 items, subList(0,3) shows items 0 to 2; with 2 items, both are
                // shown unchanged.
                if ((bean.JDData?.size ?: throw NullPointerException()) > 3){
                    mAdapter?.setNewData(bean.JDData!!.subList(0,3))
                }else{
                    mAdapter?.setNewData(bean.JDData)
                }

                // The ids are looked up in footOne rather than the activity, because all three
                // footers share tv_zhankai and tv_shouqi. A lookup from the footer keeps each
                // list's toggles separate.
                val tv_zhankai = footOne.findViewById<TextView>(R.id.tv_zhankai)
                val tv_shouqi = footOne.findViewById<TextView>(R.id.tv_shouqi)
                // Expanding hides this view, shows the collapse view and hands the adapter the
                // whole list.
                tv_zhankai.setOnClickListener {
                    tv_zhankai.visibility = View.GONE
                    tv_shouqi.visibility = View.VISIBLE
                    mAdapter?.setNewData(bean.JDData)
                }
                // Collapsing applies the same more-than-three rule used for the first fill, so a
                // list of three or fewer stays whole.
                tv_shouqi.setOnClickListener {
                    tv_zhankai.visibility = View.VISIBLE
                    tv_shouqi.visibility = View.GONE
                    if ((bean.JDData?.size ?: throw NullPointerException()) > 3){
                        mAdapter?.setNewData(bean.JDData!!.subList(0,3))
                    }else{
                        mAdapter?.setNewData(bean.JDData)
                    }
                }


                // Same steps as the hotel list, with HQData and a second, separate footer.
                val footTwo = layoutInflater.inflate(R.layout.item_allocation_detail_foot,null)
                mAdapter1 = AllocationShopAdapter(R.layout.item_allocation_shop)
                val mLayoutManager1 = LinearLayoutManager(this)
                rv_celebration.layoutManager = mLayoutManager1
                rv_celebration.adapter = mAdapter1
                // A null HQData throws here, after the header and hotel list are already filled.
                if ((bean.HQData?.size ?: throw NullPointerException()) > 0)mAdapter1?.addFooterView(footTwo)


                if ((bean.HQData?.size ?: throw NullPointerException()) > 3){
                    mAdapter1?.setNewData(bean.HQData!!.subList(0,3))
                }else{
                    mAdapter1?.setNewData(bean.HQData)
                }

                val tv_zhankai_1 = footTwo.findViewById<TextView>(R.id.tv_zhankai)
                val tv_shouqi_1 = footTwo.findViewById<TextView>(R.id.tv_shouqi)
                tv_zhankai_1.setOnClickListener {
                    tv_zhankai_1.visibility = View.GONE
                    tv_shouqi_1.visibility = View.VISIBLE
                    mAdapter1?.setNewData(bean.HQData)
                }
                tv_shouqi_1.setOnClickListener {
                    tv_zhankai_1.visibility = View.VISIBLE
                    tv_shouqi_1.visibility = View.GONE
                    if ((bean.HQData?.size ?: throw NullPointerException()) > 3){
                        mAdapter1?.setNewData(bean.HQData!!.subList(0,3))
                    }else{
                        mAdapter1?.setNewData(bean.HQData)
                    }
                }


                // Same steps again for HSData in rv_dress, with a third footer.
                val footThree = layoutInflater.inflate(R.layout.item_allocation_detail_foot,null)
                mAdapter2 = AllocationShopAdapter(R.layout.item_allocation_shop)
                val mLayoutManager2 = LinearLayoutManager(this)
                rv_dress.layoutManager = mLayoutManager2
                rv_dress.adapter = mAdapter2
                if ((bean.HSData?.size ?: throw NullPointerException()) > 0)mAdapter2?.addFooterView(footThree)


                if ((bean.HSData?.size ?: throw NullPointerException()) > 3){
                    mAdapter2?.setNewData(bean.HSData!!.subList(0,3))
                }else{
                    mAdapter2?.setNewData(bean.HSData)
                }

                val tv_zhankai_2 = footThree.findViewById<TextView>(R.id.tv_zhankai)
                val tv_shouqi_2 = footThree.findViewById<TextView>(R.id.tv_shouqi)
                tv_zhankai_2.setOnClickListener {
                    tv_zhankai_2.visibility = View.GONE
                    tv_shouqi_2.visibility = View.VISIBLE
                    mAdapter2?.setNewData(bean.HSData)
                }
                tv_shouqi_2.setOnClickListener {
                    tv_zhankai_2.visibility = View.VISIBLE
                    tv_shouqi_2.visibility = View.GONE
                    // Example: with 4 dress items, collapsing shows the first 3 again; expanding
                    // restores all 4.
                    if ((bean.HSData?.size ?: throw NullPointerException()) > 3){
                        mAdapter2?.setNewData(bean.HSData!!.subList(0,3))
                    }else{
                        mAdapter2?.setNewData(bean.HSData)
                    }
                }


            }, Consumer<Throwable> { it.printStackTrace() })
    }

}
