/*
 * Shows a paged list of dynamic posts for one business user, loaded over Retrofit with RxJava, and
 * opens a detail screen when an item is tapped. The business user id goes into the arguments
 * bundle in init and is read back in onCreate. initView builds the adapter, routes refresh and
 * load-more events into getData and then starts the first refresh. pageIndex and pageCount are
 * shared by refresh and load-more: refresh resets them and replaces the list, while load-more
 * moves to the next page and appends to it.
 */
package com.melmerix.weddingbusiness.ui.fragment.business

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.fenvario.wx.library.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BusinessDynamicAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.DynamicActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_business_detail.*


class BusinessDynamicFragment(private var mBusinessUserId: String) : BaseFragment() {
    constructor() : this("")

    init {
        arguments = Bundle().apply { putString("mBusinessUserId", mBusinessUserId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is read from the arguments bundle, not the constructor field. The !! throws if
        // the key is missing.
        mBusinessUserId = requireArguments().getString("mBusinessUserId")!!
    }

    override fun initView(view: View) {
        mAdapter = BusinessDynamicAdapter()

        //设置空视图
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)


        // 设置recycler_view的加载监听
        recycler_view.setLoadChangeListener(object :MyLoadRecyclerView.OnLoadChangeListener{
            override fun onLoadMore() {
                // The page number is advanced before the request. For example, after page 1 the
                // next scroll asks for page 2, still with 20 items per page.
                pageIndex = pageIndex + 1
                getData("00000000-0000-0000-0000-000000000000",pageIndex, pageCount, false)
            }

            override fun onRefresh() {
                refresh()
            }
        })

        mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var intent = Intent(context, DynamicActivity::class.java)
                var bundle = Bundle()
                // Every adapter item is a DynamicData.DataList, which is Serializable, so it goes
                // into the bundle as it is.
                bundle.putInt("type",mAdapter.data.get(position).fileType)
                // The tapped item is passed whole, along with its fileType under "type", so
                // DynamicActivity can render it.
                bundle.putSerializable("data", mAdapter.data[position])
                intent.putExtras(bundle)
                startActivity(intent)
            }

        }

        recycler_view.adapter = mAdapter

        refresh()
    }

    private var pageIndex = 1;
    private var pageCount = 20
    // Starts again from page 1 with 20 items. Passing true makes getData replace the adapter's
    // data instead of appending to it.
    private fun refresh() {
        pageIndex = 1;
        pageCount = 20
        getData("00000000-0000-0000-0000-000000000000",pageIndex, pageCount, true)
    }

    // The ApiService instance is cached in ImMainRetrofit.mApiMap, keyed by its class, and created
    // on first use. Later calls reuse that same instance.
    private fun getData(userId:String,pageIndex: Int, pageSize: Int, isRefresh: Boolean) {
        // 从缓存中取接口实例，没有则创建并缓存
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        // The network call runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch views. bindToLifecycle ties the subscription to this fragment's
        // lifecycle.
        api.getDynamicList(userId,mBusinessUserId,"0", pageIndex, pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(Consumer {
                    // stopLoad is called on both success and error, so the loading state ends even
                    // when the response code is not "200".
                    recycler_view.stopLoad()
                    val message = it.message
                    if (message.code == "200") {
                        recycler_view.setTotalCount(it.totalCount)

                        // true comes from refresh and replaces the list. false comes from
                        // load-more and appends the page.
                        if (isRefresh) {
                            mAdapter.setNewData(it.data)
                        } else {
                            mAdapter.addData(it.data)
                        }
                    }

                }, Consumer { it: Throwable? ->
                    recycler_view.stopLoad()
                })
    }


    private lateinit var mAdapter: BusinessDynamicAdapter

    private fun addAndRemoveLikeData(state: Int, num: Int, pos: Int, objectId: String) {
        // 从缓存中取接口实例，没有则创建并缓存
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        // Only objectId is sent to addLike. On error, the adapter's data is cleared.
        api.addLike(objectId,"").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(Consumer {
                    recycler_view.stopLoad()
                    val message = it.message
                    if (message.code == "200") {

                    }

                }, Consumer { it: Throwable? ->
                    mAdapter.setNewData(null)
                })
    }

    override fun getLayoutId(): Int = R.layout.fragment_business_detail

    // This is left empty because loading already starts in initView through refresh.
    override fun lazyLoad() {
    }
}
