/*
 * Lists exchange records for the facilitator id stored in preferences. initView attaches the
 * adapter, routes the refresh callback of MyLoadRecyclerView to getRecordList, and then loads
 * once. Every load replaces the whole list through setNewData, so a refresh never appends rows. A
 * failed request is turned into toast text by ExceptionHandle.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.GiveSourceRecordAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.GiveSourceRecordBean
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_give_source_record.*

class GiveSourceRecordActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_give_source_record

    private lateinit var mAdapter: GiveSourceRecordAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = GiveSourceRecordAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycle_view)
        recycle_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
            }
            // A refresh re-fetches the full record list, because the request has no paging or
            // offset parameter.
            override fun onRefresh() {
                getRecordList()
            }
        })
        recycle_view.adapter = mAdapter
        btn_back.setOnClickListener { finish() }
        getRecordList()
    }

    private fun getRecordList() {
        // Reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // Only facilitatorId is sent. It is an empty string if that preference was never stored.
        service.getExchangeRecord(SpUtils.getString(this, "facilitatorId",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<GiveSourceRecordBean>())
            .subscribe({
                // Any code other than 200 is ignored without a message, and the previously shown
                // records stay in place.
                if (it.message.code == 200) {
                    mAdapter.setNewData(it.result)
                }
            }, {
                Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }
}
