/*
 * Shows a paged, searchable business list for one identify id and sends the tapped item back
 * through EventBus. Keyword and city events update the stored filters and reload from page one.
 * Pull-to-refresh and load-more send the same request, differing only in page index.
 * getBusinessList is the single network path: page-one loads replace the adapter data and later
 * pages append to it. The fragment registers with EventBus at the end of initView and unregisters
 * in onDestroy.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.os.Bundle
import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.SearchBusinessAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.KeyWordEvent
import com.melmerix.weddingbusiness.event.SelectBusinessEvent
import com.melmerix.weddingbusiness.event.SelectCityBean
import com.melmerix.weddingbusiness.ui.activity.manager.SelectShopListActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_common_business.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonBusinessFragment(private var mIdentifyId: String, private var pos: Int) : BaseFragment() {
    constructor() : this("", -1)

    /**
     * Constructor values are stored in arguments so onCreate can read them back. The no-argument
     * constructor gives an empty id and position -1.
     */
    init {
        arguments = Bundle().apply { putString("mIdentifyId", mIdentifyId); putInt("pos", pos) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIdentifyId = requireArguments().getString("mIdentifyId")!!
        pos = requireArguments().getInt("pos")
    }

    private lateinit var mAdapter: SearchBusinessAdapter

    private var pageIndex = 1
    private var pageCount = 20

    private var mCityId = ""
    private var mKeyWord = ""

    override fun getLayoutId() = R.layout.fragment_common_business

    override fun initView(view: View) {
        mAdapter = SearchBusinessAdapter()
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {
                // The index is advanced before the request, and the error handler in
                // getBusinessList steps it back. For example, a failed load of page 3 returns the
                // index to 2, so the next load-more asks for page 3 again.
                pageIndex++
                getBusinessList(mCityId, mKeyWord, pageIndex, pageCount, false)
            }
        })
        recycler_view.adapter = mAdapter
        // pos is posted with the tapped row so the receiver knows which slot it fills. The cast
        // assumes the host is SelectShopListActivity and throws otherwise.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            EventBus.getDefault().post(SelectBusinessEvent(pos, mAdapter.data[position]))
            (context as SelectShopListActivity).finish()
        }
        refresh()
        EventBus.getDefault().register(this)
    }

    /**
     * 搜索
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: KeyWordEvent) {
        // The current city is kept and only the keyword changes, restarting from page one.
        search(mCityId, event.keyword)
    }

    /**
     * 选择城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelect(event: SelectCityBean) {
        mCityId = event.regionId
        search(mCityId, mKeyWord)
    }

    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        getBusinessList(mCityId, mKeyWord, pageIndex, pageCount, true)
    }

    private fun search(cityId: String, keyWord: String) {
        pageIndex = 1
        pageCount = 20
        mCityId = cityId
        mKeyWord = keyWord
        getBusinessList(cityId, keyWord, pageIndex, pageCount, true)
    }

    private fun getBusinessList(cityId: String, keyWord: String, pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        // Reuse a cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        // The as? cast treats a cached entry of another type like a miss, so a new service is
        // created and stored under the same key.
        val api = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).also {
                    ImMainRetrofit.mApiMap[apiClass] = it
                }
        api.getBusinessList(cityId, keyWord, mIdentifyId, pageIndex, pageCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // The total count and load stop apply to any response, but the list changes
                    // only when message.code is 200.
                    recycler_view.setTotalCount(it.total)
                    recycler_view.stopLoad()
                    if (it.message.code == 200)
                        if (isRefresh) {
                            mAdapter.setNewData(it.result)
                        } else {
                            mAdapter.addData(it.result)
                        }
                }, {
                    recycler_view.stopLoad()
                    // The qualifier is needed because the pageIndex parameter shadows the field. A
                    // failed refresh leaves the index at 1.
                    if (!isRefresh) this@CommonBusinessFragment.pageIndex--
                })
    }

    override fun lazyLoad() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
