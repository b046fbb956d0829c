/*
 * A screen for picking platform entries, filtered by an identity category and a search keyword,
 * and attaching the chosen entries to an order. On start it loads the identity list, and the first
 * identity becomes the filter and triggers a paged query for entries. Picking another identity or
 * typing in the search box goes back to page one and reloads, while loading more fetches the next
 * page and appends it. Confirm sends the selected entries, the current identity, the stored
 * facilitatorId and userId, and the orderId extra, then closes the screen on success.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.AddressBookIdentifyAdapter
import com.melmerix.weddingbusiness.adapter.PlatformAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.PlatformBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.model.SelectJobBean
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_platform.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * Description : 添加平台供应商
 */
class PlatformActivity : BaseActivity() {
    /**
     * Records whether the select-all button will clear or check all rows next. It is reset to
     * false when the identity changes, because that reloads the list.
     */
    private var isAllSelect = false
    private lateinit var mAdapter:PlatformAdapter
    private lateinit var mIdentifyAdapter:AddressBookIdentifyAdapter
    /**
     * The page last requested, counted from 1. Refresh sets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private var pageIndex = 1
    private var pageCount = 20
    /**
     * The current filter. Each response is checked against these values so that results of
     * outdated queries are dropped.
     */
    private var mIdentifyId = ""
    private var mKeyWord = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_platform
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = PlatformAdapter()
        mIdentifyAdapter = AddressBookIdentifyAdapter()
        rv_identify.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,false)
        rv_identify.adapter= mIdentifyAdapter
        mIdentifyAdapter.setOnItemClickListener{_,_,position->
            mIdentifyAdapter.updatePos(position)
            mIdentifyId = mIdentifyAdapter.data[position].occupationID
            isAllSelect = false
            // The label is reset here to match isAllSelect after it is set back to false.
            tv_select_all.text = "全选"
            refresh()
        }
        rv_content.setLoadChangeListener(object :MyLoadRecyclerView.OnLoadChangeListener{
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {
                // Raised before the request so that the next page is asked for; after a refresh on
                // page 1, the first load-more asks for page 2.
                pageIndex++
                getPlatformList(mIdentifyId,mKeyWord, pageIndex,pageCount,false)
            }

        })
        rv_content.adapter = mAdapter
        // The first entry query is started by the success handler of this call, so nothing is
        // listed if it fails or returns no identities.
        getIdentifyList()

        tv_select_all.setOnClickListener {
            if (isAllSelect) {
                tv_select_all.text = "全选"
                mAdapter.checkNot()
            } else {
                tv_select_all.text = "全不选"
                mAdapter.checkAll()
            }
            isAllSelect = !isAllSelect
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke starts a new refresh. Replies to earlier keystrokes are then
                // dropped by the filter check in getPlatformList.
                mKeyWord = s.toString()
                refresh()
            }
        })

        btn_confirm.setOnClickListener {
            onSureClick()
        }

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.img_check->{
                    mAdapter.updateState(position)
                }
            }
        }
        mAdapter.setOnItemClickListener { _, view, position ->
            startActivity<SupplierDetailActivity>("PlatformBean" to mAdapter.data[position])
        }
        btn_back.setOnClickListener {
            finish()
        }
    }

    /**
     * Resets paging, and the true flag makes the reply replace the list instead of being appended.
     */
    private fun refresh(){
        pageIndex = 1
        pageCount = 20
        getPlatformList(mIdentifyId,mKeyWord, pageIndex,pageCount,true)
    }

    // Returns the cached ApiService, creating and caching it on first use
    private fun apiService(): ApiService {
        return ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
    }

    private fun getIdentifyList(){
        apiService()
            .getJobList("2")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<SelectJobBean>())
            .subscribe({
                val msg = it.message
                if (msg.code==200){
                    mIdentifyAdapter.setNewData(it.data)
                    // With an empty identity list nothing is selected, and no entry query is made.
                    if (it.data.size>0){
                        mIdentifyAdapter.updatePos(0)
                        mIdentifyId =it.data[0].occupationID
                        refresh()
                    }
                }
            },{
                toast("获取身份失败")
            })
    }

    /**
     * occupationId：身份ID
     * facilitatorID：平台ID
     */
    private fun getPlatformList(identifyId:String,keyword:String,pageIndex:Int,pageCount:Int,isRefresh:Boolean){
        apiService()
            .getPlatformList(SpUtils.getString(this,"facilitatorId",""),identifyId,keyword,pageIndex,pageCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<PlatformBean>())
            .subscribe({
                // The total and the end of the loading state are applied before the code check, so
                // the spinner stops even on a non-200 reply.
                rv_content.setTotalCount(it.total)
                rv_content.stopLoad()
                val msg = it.message
                // For example, typing "ab" sends queries for "a" and "ab". If the "a" reply
                // arrives last, its keyword differs from mKeyWord and it is ignored.
                if (msg.code==200 && identifyId == mIdentifyId && keyword == mKeyWord){
                    if (isRefresh){
                        mAdapter.setNewData(it.result)
                    }else{
                        mAdapter.addData(it.result)
                    }
                }
            },{
                rv_content.stopLoad()
                // The field, not the parameter, is lowered, so a failed load of page 3 leaves
                // pageIndex at 2 and the next load-more asks for page 3 again.
                if (!isRefresh && this.pageIndex > 1) {
                    this.pageIndex--
                }
            })
    }

    private fun onSureClick() {
        // Nothing is sent unless at least one row is selected.
        if (mAdapter.selectItem.isEmpty()) {
            toast("至少选择一个用户")
            return
        }

        apiService()
            .set2ReservedOrder(mAdapter.selectItem,mIdentifyId,SpUtils.getString(this,"facilitatorId",""),
                SpUtils.getString(this, "userId",""),"2",
                intent.getStringExtra("orderId")!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ResultMessage>())
            .subscribe({
                // Here the reply code is compared as the string "200", while the list replies
                // compare it with the number 200.
                if (it.message.code == "200") {
                    toast("添加成功")
                    finish()
                } else {
                    toast(it.message.inform)
                }
            },{
                toast("添加失败")
            })
    }
}
