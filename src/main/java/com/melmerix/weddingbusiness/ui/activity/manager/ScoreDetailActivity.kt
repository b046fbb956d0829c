/*
 * Shows a paged list of point-detail records for the facilitator id stored in shared preferences.
 * Each resume calls refresh, which resets to page 1 and replaces the adapter data; load-more moves
 * to the next page and appends its rows. Every request goes through getScoreDetailList, which runs
 * the call on the IO scheduler, delivers results on the main thread and binds the subscription to
 * the activity lifecycle. The error handler rolls back the shared pageIndex field after a failed
 * load-more.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.widget.ImageView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.ScoreDetailAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.ScoreDetailBean
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScoreDetailActivity : BaseActivity() {

    /**
     * The current page starts at 1 and is changed by refresh, onLoadMore and the error handler.
     */
    private var pageIndex = 1
    private var pageCount = 20

    private lateinit var mAdapter: ScoreDetailAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = ScoreDetailAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view, findViewById<MyLoadRecyclerView>(R.id.recycle_view))

        findViewById<MyLoadRecyclerView>(R.id.recycle_view).setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {

                // The field is incremented before the request, so from page 2 the next call asks
                // for page 3.
                pageIndex++
                getScoreDetailList(pageIndex, pageCount, false)
            }

        })

        findViewById<MyLoadRecyclerView>(R.id.recycle_view).adapter = mAdapter

        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }
    }

    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        getScoreDetailList(pageIndex, pageCount, true)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun getScoreDetailList(pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        // Reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).also { ImMainRetrofit.mApiMap[apiClass] = it }
        service
            .getPointDetailRecord(
                SpUtils.getString(this, "facilitatorId", ""),
                pageIndex,
                pageCount
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ScoreDetailBean>())
            .subscribe({
                findViewById<MyLoadRecyclerView>(R.id.recycle_view).setTotalCount(it.total)
                findViewById<MyLoadRecyclerView>(R.id.recycle_view).stopLoad()
                // The total count and stopLoad are applied on every reply, but rows are only set
                // or appended when the message code is 200.
                if (it.message.code == 200) {
                    if (isRefresh) {
                        mAdapter.setNewData(it.result)
                    } else
                        mAdapter.addData(it.result)
                }
            }, {
                findViewById<MyLoadRecyclerView>(R.id.recycle_view).stopLoad()
                // The parameters shadow the fields, so this.pageIndex is needed here. Undoing the
                // increment means a failed page 3 leaves the field at 2, and the next load-more
                // asks for page 3 again.
                if (!isRefresh) this.pageIndex--
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_score_detail
}
