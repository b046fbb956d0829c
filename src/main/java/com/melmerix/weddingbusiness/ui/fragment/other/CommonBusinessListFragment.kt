/*
 * Shows a paged business list for one area id, loading pages through the ApiService
 * getHotelBanquetAll call into a Search2BusinessAdapter. initView wires pull-to-refresh and
 * load-more, runs a first refresh, then registers on EventBus so each KeyWordEvent starts a
 * keyword search. refresh, search and load-more share pageIndex, pageCount and mKeyWord: the first
 * two reset paging to page 1 and replace the list, while load-more keeps the stored keyword and
 * appends the next page.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.os.Bundle
import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.Search2BusinessAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.KeyWordEvent
import com.melmerix.weddingbusiness.model.BusinessListBean
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_common_business.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonBusinessListFragment(private var mAreaId:String) : BaseFragment() {
    constructor() : this("")

    /**
     * Keeps the area id in the arguments Bundle; the no-argument constructor stores an empty
     * string.
     */
    init {
        arguments = Bundle().apply { putString("mAreaId", mAreaId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the id from arguments rather than the constructor field, so requests use whatever
        // the Bundle holds.
        mAreaId = requireArguments().getString("mAreaId")!!
    }

    private lateinit var mAdapter : Search2BusinessAdapter

    private var pageIndex = 1
    private var pageCount = 20
    private var mKeyWord = ""

    override fun getLayoutId(): Int  = R.layout.fragment_common_business

    override fun lazyLoad() {

    }

    override fun initView(view: View) {

        mAdapter = Search2BusinessAdapter()
        requireView().recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener{
            override fun onLoadMore() {
                // Pre-increment moves from the page refresh loaded (1) to 2, 3 and so on, reusing
                // mKeyWord; false appends results.
                getBusinessList(mKeyWord, ++pageIndex, pageCount,
                        false)

            }

            override fun onRefresh() {
                refresh()
            }

        })
        requireView().recycler_view.setAdapter(mAdapter)
        mAdapter.setOnItemClickListener(CommonBusinessListItemClickListener)

        refresh()
        // Registered after the first refresh and unregistered in onDestroy, so keyword events only
        // arrive while the fragment lives.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event:KeyWordEvent){
        val keyword = event.keyword
        search(keyword)
    }

    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        mKeyWord = ""
        getBusinessList("", pageIndex, pageCount,
                true)
    }

    private fun search(keyWord: String) {
        pageIndex = 1
        pageCount = 20
        mKeyWord = keyWord
        getBusinessList(keyWord, pageIndex, pageCount,
                true)
    }

    private fun getBusinessList(keyWord:String, pageIndex:Int, pageCount:Int, isRefresh:Boolean) {
        val apiClass = ApiService::class
        // reuse the cached service, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        // Sends the stored facilitatorId (empty by default), keyword, area id and paging; errors
        // go to GetBusinessListErrorHandler through its consumer.
        service.getHotelBanquetAll(SpUtils.getString(context, "facilitatorId",""), keyWord, mAreaId,pageIndex,pageCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    val bean = it
                    // Total and stopLoad run before the code check, so loading stops even when the
                    // response code isn't 200.
                    requireView().recycler_view.setTotalCount(bean.total)
                    requireView().recycler_view.stopLoad()
                    val message = bean.message
                    // Only code 200 updates the adapter; isRefresh picks replacing the list over
                    // appending a page.
                    if (message.code == 200){
                        if (isRefresh)
                            mAdapter.setNewData(bean.result)
                        else
                            mAdapter.addData(bean.result)
                    }
                },GetBusinessListErrorConsumer<BusinessListBean>(GetBusinessListErrorHandler))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }



}
