/*
 * Shows a paged list of tourist sources (20 per page), filtered by area and sorted by a chosen
 * field, and lets a logged-in user apply for one. initView sets up the adapter and asks for the
 * stored city's areas. AreaResponseConsumer then builds the area tabs and calls refresh. After
 * that, tab selection, the four sort buttons, pull-to-refresh and load-more all go through
 * initData, which either replaces or appends adapter data. mAreaId, sortField, sort and pageIndex
 * are shared with the area helper classes, which read and write them directly.
 */
package com.melmerix.weddingbusiness.ui.fragment.tourist

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.ApplyTouristAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.NotLoginFragment
import com.melmerix.weddingbusiness.dialog.SignUpFragment
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_apply_tourist.*

/**
 *@描述 申请安排的游客来源页面
 */
class ApplyTouristFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_apply_tourist

    // Created in initView, so no click or network callback may run before initView.
    private lateinit var mAdapter: ApplyTouristAdapter

    // Tracks whether ll_filter is shown; btn_filter toggles it and every sort button hides it
    // again.
    private var showFilter = false
    // Area id sent with each list request; empty until AreaResponseConsumer sets it to the city
    // id, then replaced by the id of whichever area tab is selected.
    var mAreaId: String = ""
    var sortField: String = "" //排序字段, 0:索引 1：婚期
    var sort: String = "" //// 排序方式, 0:升序  1：降序
    // One-based page number, read by initData from this field rather than passed in; load-more
    // raises it, refresh and sort changes reset it to 1, failures step it back.
    private var pageIndex = 1

    // Left empty; loading starts from initView through getArea instead.
    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        mAdapter = ApplyTouristAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)
        recycler_view.setAdapter(mAdapter)

        // With no stored cityId the areas are requested for "171", the same fallback
        // AreaResponseConsumer uses for the first tab's id.
        if (TextUtils.isEmpty(SpUtils.getString(context, "cityId", ""))) {
            getArea("171")
        } else {
            val cityId = SpUtils.getString(context, "cityId", "")
            getArea(cityId)
        }



        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
                // Raised before the request so initData fetches the next page; initData lowers it
                // again if that page fails.
                pageIndex++
                initData(sortField, sort, mAreaId, false)
            }

            override fun onRefresh() {
                refresh()
            }
        })

        btn_filter.setOnClickListener {
            if (!showFilter) {
                ll_filter.visibility = View.VISIBLE
                showFilter = true
            } else {
                ll_filter.visibility = View.GONE
                showFilter = false
            }
        }
        // The four sort buttons set (sortField, sort) to tv_time_close 0/0, tv_time_far 0/1,
        // tv_wedding_close 1/0 and tv_wedding_far 1/1; each one restarts at page 1 with isRefresh
        // true, so the old rows are replaced rather than appended.
        tv_time_close.setOnClickListener {
            sortField = "0"
            sort = "0"
            pageIndex = 1

            initData(sortField, sort, mAreaId, true)
            ll_filter.visibility = View.GONE
            showFilter = false
        }
        tv_time_far.setOnClickListener {
            sortField = "0"
            sort = "1"
            pageIndex = 1

            initData(sortField, sort, mAreaId, true)
            ll_filter.visibility = View.GONE
            showFilter = false
        }
        tv_wedding_close.setOnClickListener {
            sortField = "1"
            sort = "0"
            pageIndex = 1

            initData(sortField, sort, mAreaId, true)
            ll_filter.visibility = View.GONE
            showFilter = false
        }
        tv_wedding_far.setOnClickListener {
            sortField = "1"
            sort = "1"
            pageIndex = 1

            initData(sortField, sort, mAreaId, true)
            ll_filter.visibility = View.GONE
            showFilter = false
        }

        // Without a stored userId only the NotLoginFragment dialog appears and no request is sent.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val userId = SpUtils.getString(context, "userId", "")
            if (TextUtils.isEmpty(userId)) {
                    val mNotLoginDialogFragment = NotLoginFragment()
                   mNotLoginDialogFragment.show(childFragmentManager, "NotLoginFragment")
            } else {
                when (view.id) {
                    R.id.tv_state -> {
                        val facilitatorId = SpUtils.getString(context, "facilitatorId", "")
                        // The row position is kept so that a successful apply can update exactly
                        // that row.
                        val touristSourceData = mAdapter.data[i]
                        val sourceId =
                            touristSourceData.id
                        applyTourist(facilitatorId, sourceId, i, userId)
                    }
                }
            }
        }
    }

    /**
     * 获取当前城市地区数据  然后获取当前地区游客来源数据
     */
    private fun getArea(cityId: String) {
        val call = ImMainRetrofit.getApi(ApiService::class)
            .getArea(cityId)
        // Results are delivered on the main thread because AreaResponseConsumer rebuilds tabs and
        // reloads the list.
        call.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(AreaResponseConsumer(this), AreaErrorConsumer {
                // On failure no tabs are built and refresh is never called, so the list stays
                // empty.
                val errorMessage = ExceptionHandle.handleException(it)
                Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
            })


    }


    // Clears any sorting and reloads page 1 for the current area; used by pull-to-refresh and by
    // AreaResponseConsumer after it builds the tabs.
    fun refresh() {
        pageIndex = 1
        sortField = ""
        sort = ""
        initData(sortField, sort, mAreaId, true)
    }


    // The sortField and sort parameters shadow the fields of the same name. Example: onLoadMore at
    // page 2 sends pageIndex 3, and because isRefresh is false the new rows are appended after the
    // first 40.
    fun initData(sortField: String, sort: String, areaId: String, isRefresh: Boolean) {
        MainRetrofit.apiService
            .getTouristSource(
                SpUtils.getString(context, "facilitatorId", ""),
                SpUtils.getString(context, "identity", ""),
                sortField,
                sort,
                pageIndex, 20, areaId, "0"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ touristSourceBean ->
                val message = touristSourceBean.message
                val code = message.code
                if (code == 200) {
                    val iTotalCount = touristSourceBean.iTotalCount
                    recycler_view.setTotalCount(iTotalCount)
                    if (isRefresh) {
                        mAdapter.setNewData(touristSourceBean.data)
                    } else {
                        mAdapter.addData(touristSourceBean.data)
                    }
                } else if (pageIndex > 1) {
                    pageIndex--
                }
                // Runs on both the success path and the error path, so the spinner always stops.
                stopIndicator()
            }, {
                // Example: a failed request at page 1 gives 0, which is clamped back to 1, while a
                // failed page 3 returns to 2.
                pageIndex--
                if (pageIndex < 1) {
                    pageIndex = 1
                }
                stopIndicator()
                val errorMessage = ExceptionHandle.handleException(it)
                Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
            })


    }

    // If the pull-to-refresh spinner is showing it is stopped; otherwise the pending load-more
    // indicator is stopped instead.
    private fun stopIndicator() {
        if (recycler_view.getFresh().isRefreshing()) {
            recycler_view.setFresh(false)
        } else {
            recycler_view.stopLoad()
        }
    }

    //申请该游客来源
   private fun applyTourist(facilitatorId: String, id: String, pos: Int, userId: String) {


        // Code 200 marks row pos through updateItem. Code 205 opens SignUpFragment with the
        // server's inform text as "content". Any other code shows that inform text as a toast.
        MainRetrofit.apiService.applyTouristSource(facilitatorId, id, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                val message = it.message
                if (message.code == 200) {
                    mAdapter.updateItem(pos)
                } else if (it.message.code == 205) {
                    val signUpFragment = SignUpFragment()
                    val args = Bundle()
                    args.putString("content", it.message.inform)
                    signUpFragment.arguments = args
                    signUpFragment.show(childFragmentManager,"SignUpFragment")
                } else {
                    Toast.makeText(requireActivity(), message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                val errorMessage = ExceptionHandle.handleException(it)
                Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
            })
    }
}
