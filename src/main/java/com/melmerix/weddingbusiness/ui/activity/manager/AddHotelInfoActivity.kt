/*
 * Collects a hotel's name, region and street address plus a list of banquet halls, and submits
 * them in one request. Hall rows live in an EditHotelInfoAdapter: the add button appends a blank
 * row, and each row's delete button removes it. The region comes back as a SelectAreaEvent over
 * EventBus after the province picker opens, and it sets mAreaId. Registration happens at the end
 * of initView and is undone in onDestroy. Saving checks the fields, flattens the halls into one
 * string and calls save, which closes the page on a "200" code.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.EditHotelInfoAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.SelectAreaEvent
import com.melmerix.weddingbusiness.model.BusinessAddHotelBean
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_add_hotel_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 *
 * @Package:        com.melmerix.weddingbusiness.ui.activity.manager
 * @ClassName:      AddHotelInfoActivity
 * @Description:     商家 酒店添加页
 */
class AddHotelInfoActivity : BaseActivity(){

    private lateinit var mAdapter:EditHotelInfoAdapter

    /**
     * Stays empty until onAreaSelect runs, and the save handler refuses to submit while it is
     * empty.
     */
    private var mAreaId = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_add_hotel_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        btn_back.setOnClickListener { finish() }
        mAdapter = EditHotelInfoAdapter()

        rv_banquet.layoutManager = LinearLayoutManager(this)
        rv_banquet.adapter = mAdapter

        btn_add.setOnClickListener {
            mAdapter.addData(BusinessAddHotelBean.ResultBean.BanquetDataBean())
        }

        // Only btn_delete is handled, and its id is taken from the com.melmerix.im R class.
        // Removing by position drops that hall from the adapter data, so the save leaves it out.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                com.melmerix.im.R.id.btn_delete ->{
                    mAdapter.remove(position)
                }
            }
        }

        btn_save_banquet.setOnClickListener {
            val hotelName = et_hotel_name.text.toString()
            if(hotelName.isEmpty()){
                Toast.makeText(this, "请输入酒店名字", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(mAreaId.isEmpty()){
                Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val detailAddress = et_all_address.text.toString()
            if(detailAddress.isEmpty()){
                Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Each complete hall adds ";name,columns,length,width,height,minTableNum,maxTableNum".
            // The leading semicolon is cut below, so two halls give "A,...;B,...". Any hall with a
            // blank field stops the whole save with a toast.
            var paramsB = StringBuilder()
            val data = mAdapter.data
            for (bean in data){
                if(!TextUtils.isEmpty(bean.banquetName) && !TextUtils.isEmpty(bean.length) &&
                    !TextUtils.isEmpty(bean.width)&&!TextUtils.isEmpty(bean.height)&&
                    !TextUtils.isEmpty(bean.columns)&&!TextUtils.isEmpty(bean.minTableNum)&&
                    !TextUtils.isEmpty(bean.maxTableNum)){
                    paramsB.append(";")
                    paramsB.append(bean.banquetName).append(",")
                        .append(bean.columns).append(",")
                        .append(bean.length).append(",")
                        .append(bean.width).append(",")
                        .append(bean.height).append(",")
                        .append(bean.minTableNum).append(",")
                        .append(bean.maxTableNum)
                }else{
                    Toast.makeText(this, "请确保宴会厅信息填写完整", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            // With no hall rows the string stays empty, and save("") still submits the hotel with
            // no halls.
            var params = paramsB.toString()
            if(params.isNotEmpty()){
                params = params.substring(1)
                save(params)
            }else{
                save("")
                return@setOnClickListener
            }

        }

        tv_area.setOnClickListener {
            startActivity<SelectProvinceActivity>()
        }

        EventBus.getDefault().register(this)

    }
        //地址选择下来的事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAreaSelect(event: SelectAreaEvent){
        // Runs on the main thread (ThreadMode.MAIN), so the views can be set directly. An event
        // without a bean or regionId throws here because of !!.
        mAreaId = event.bean?.regionId!!
        tv_area.text = event.bean!!.regionName
    }

    private fun save(banquetInfo: String) {
        // 从缓存中取接口实例，没有则创建并缓存
        val apiClass = ApiService::class
        val service = (ImMainRetrofit.mApiMap[apiClass] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        // Sends an empty first argument, then the typed name, the region id, the address, and the
        // facilitatorId and userId read through SpUtils (empty if unset). The request runs on the
        // io scheduler, and results are delivered on the main thread.
        service
            .setFacHotelBanquet(
                "",
                et_hotel_name.text.toString(),
                mAreaId,
                et_all_address.text.toString(),
                SpUtils.getString(this, "facilitatorId", ""),
                SpUtils.getString(this, "userId", ""),
                banquetInfo
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                    // Only code "200" counts as success and closes the page. Any other code shows
                    // the server's inform text, and a stream error shows a generic retry toast.
                    if (it.message.code == "200"){
                        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }else{
                        Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                    }
            }, {
                Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show()
            })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
