/*
 * Shows a paged list of official tourist source entries and lets a logged-in user reveal an
 * entry's phone number. initView sets up the adapter with a header and an empty view, loads page
 * one, and connects pull-to-refresh and load-more to initData. The pageIndex field is shared by
 * those listeners, by initData and by onListLoadFailed. initData fetches 20 rows per page and
 * either replaces or appends them depending on isRefresh. Tapping a row's check button calls
 * sourceCheck, which writes the returned phone into that row or else shows a sign-up dialog or a
 * toast.
 */
package com.melmerix.weddingbusiness.ui.fragment.tourist

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.OfficialTouristAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.SignUpFragment
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_official_tourist.*

/**
 * 游客源的官方推荐
 */
class OfficialTouristFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_official_tourist
    }

    override fun lazyLoad() {
    }

    override fun initView(view: View) {
        val headView = layoutInflater.inflate(R.layout.item_official_tourist_head, null)
        mAdapter.addHeaderView(headView)
        recycler_view.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)
        // Keeps the head view visible together with the empty view when the list has no rows.
        mAdapter.setHeaderAndEmpty(true)
        // The first page loads as a refresh, so it replaces whatever data the adapter held.
        initData(true)
        recycler_view
            .setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
                override fun onLoadMore() {
                    // Advances the page before the request; if the request fails, onListLoadFailed
                    // steps it back.
                    pageIndex += 1
                    initData(false)
                }

                override fun onRefresh() {
                    // A refresh restarts at page 1 and tells initData to replace the rows rather
                    // than append them.
                    pageIndex = 1
                    initData(true)
                }
            })
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_check) {
                // Login is judged only by whether the stored userId is non-empty; without one, no
                // request is made.
                val userId = SpUtils.getString(context, "userId", "")
                if (TextUtils.isEmpty(userId)) {
                    val toast = Toast.makeText(requireActivity(), "请先登录再查看", Toast.LENGTH_SHORT)
                    toast.show()
                } else {

                    val receive_id = mAdapter.data[position]?.id!!

                    sourceCheck(receive_id, "0", position, userId)
                }
            }
        }

    }


    private val mAdapter by lazy {
        OfficialTouristAdapter()
    }

    // 1-based page number read by initData and changed by the listeners and onListLoadFailed; it
    // is never left below 1.
    private var pageIndex = 1

    private fun sourceCheck(id: String, type: String, position: Int, userId: String) {
        MainRetrofit.apiService.sourceCheck(id, type, userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This request is not bound to the lifecycle, so the result can arrive after the
                // fragment is detached; returning here keeps requireActivity from being called
                // then.
                if (!isAdded) return@subscribe
                if (it.message.code == 200) {
                    if (!TextUtils.isEmpty(it.phone)) {
                        // Only the tapped row is changed, found by the same adapter position that
                        // was clicked.
                        mAdapter.updateItem(position, it.phone)
                    } else {
                        val toast =
                            Toast.makeText(requireActivity(), "接口返回的手机号是空的", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                } else if (it.message.code == 205) {
                    // Code 205 opens SignUpFragment and passes the server's inform text under the
                    // "content" key.
                    val signUpFragment = SignUpFragment()
                    val bundle=Bundle()
                    bundle.putString("content",it.message.inform)
                    signUpFragment.arguments=bundle
                    signUpFragment.show(childFragmentManager, "SignUpFragment")
                } else {
                    val toast = Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }, {
                if (!isAdded) return@subscribe
                val content = ExceptionHandle.handleException(it)
                val toast = Toast.makeText(requireActivity(), content, Toast.LENGTH_SHORT)
                toast.show()
            })
    }


    /**
     * 官方推荐数据源
     */
    @SuppressLint("CheckResult")
    private fun initData(isRefresh: Boolean) {

        // cached service instance, created and stored on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        val facilitatorId = SpUtils.getString(context, "facilitatorId", "")
        service.getTouristOfficialSource(
            facilitatorId,
            "",
            "",
            pageIndex,
            20,
            "",
            "5"
        )
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == 200) {
                    recycler_view.setTotalCount(it.iTotalCount)
                    // A refresh replaces the rows with setNewData; a load-more appends the new
                    // page to what is shown.
                    if (isRefresh) {
                        mAdapter.setNewData(it.data)
                    } else {
                        mAdapter.addData(it.data)
                    }
                    // Ends whichever indicator started the request: the pull-to-refresh spinner if
                    // it is showing, otherwise the load-more footer.
                    if (recycler_view.fresh.isRefreshing) {
                        recycler_view.setFresh(false)
                    } else {
                        recycler_view.stopLoad()
                    }
                } else {
                    onListLoadFailed()
                }
            }) {
                onListLoadFailed()
                val content = ExceptionHandle.handleException(it)
                val toast = Toast.makeText(requireActivity(), content, Toast.LENGTH_SHORT)
                toast.show()
            }
    }

    // Runs on a non-200 code or an error. It undoes the page advance: a failed load of page 3
    // leaves pageIndex at 2, so the next load-more asks for page 3 again. A failed refresh at page
    // 1 is clamped back to 1.
    private fun onListLoadFailed() {
        pageIndex -= 1
        if (pageIndex < 1) {
            pageIndex = 1
        }
        if (recycler_view.fresh.isRefreshing) {
            recycler_view.setFresh(false)
        } else {
            recycler_view.stopLoad()
        }
    }
}
