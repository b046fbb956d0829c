/*
 * Shows a paged list fetched from getReservesList, using the user and facilitator ids read from
 * shared preferences. initView connects the recycler's pull-to-refresh and load-more callbacks and
 * then calls refresh once, so data loads as soon as the view is created. Both callbacks go through
 * getList, which replaces the adapter contents on a refresh and appends them on a load-more. The
 * page counter is shared across calls: load-more raises it before the request, and a failed
 * load-more lowers it again.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.view.View

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.OrderChaseAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.OrderWaitBean
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_chasing_order.*

/**
 * 追单
 */
class ChasingOrderFragment : BaseFragment() {
    // 1-based page number; refresh resets it to 1.
    private var pageIndex = 1
    private var pageCount = 20
    private lateinit var mAdapter: OrderChaseAdapter

    override fun getLayoutId(): Int = R.layout.fragment_chasing_order
    override fun initView(view: View) {
        mAdapter = OrderChaseAdapter()
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
                // Raised before the request, so after page 1 the next call asks for page 2.
                pageIndex++
                getList(pageIndex, pageCount, false)
            }

            override fun onRefresh() {
                refresh()
            }
        })
        recycler_view.setAdapter(mAdapter)
        refresh()
    }

    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        getList(pageIndex, pageCount, true)
    }

    private fun getList(pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        // Reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                    ImMainRetrofit.mApiMap[apiClass] = this
                }
        service.getReservesList(SpUtils.getString(context, "userId", ""),
                        SpUtils.getString(context, "facilitatorId", ""),
                        pageIndex,
                        pageCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({ data: OrderWaitBean ->
                    recycler_view.setTotalCount(data.getTotal())
                    recycler_view.stopLoad()
                    // The total count and stopLoad are applied for any response, but adapter data
                    // changes only when the code is 200.
                    if (data.getMessage().getCode() == 200) {
                        if (isRefresh) {
                            mAdapter.setNewData(data.getResult())
                        } else {
                            mAdapter.addData(data.getResult())
                        }
                    }
                }) { error: Throwable ->
                    recycler_view.stopLoad()
                    // Only a failed load-more rolls the page back, so a retry asks for the same
                    // page again. The qualified this is needed because the parameter shadows the
                    // field.
                    if (!isRefresh) {
                        this@ChasingOrderFragment.pageIndex--
                    }
                }
    }

    // Empty, so loading relies on initView alone.
    override fun lazyLoad() {

    }

}
