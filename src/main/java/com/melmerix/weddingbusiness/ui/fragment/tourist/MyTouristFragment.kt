/*
 * Shows a paged list of tourist sources from the API, filtered by a type chosen in a radio group
 * and an area read from shared preferences. initView sets up the adapter and listeners, then calls
 * refresh, which reloads page 1 and replaces the list. Load-more asks for the next page and
 * appends it. Both paths go through initData, which subscribes on an IO thread, handles results on
 * the main thread and rolls back the page counter when a load-more fails. Tapping an item opens
 * its detail screen only when a userId is stored, and the link button opens a dialog with that
 * item's phone.
 */
package com.melmerix.weddingbusiness.ui.fragment.tourist

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MyTouristAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.NotLoginFragment
import com.melmerix.weddingbusiness.dialog.SureBackDialogFragment
import com.melmerix.weddingbusiness.model.TouristSourceBean
import com.melmerix.weddingbusiness.ui.activity.tourist.TouristDetailActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_my_tourist.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.toast

class MyTouristFragment : BaseFragment() {

    private var mAdapter: MyTouristAdapter? = null
    /**
     * One-based page number; it rises before each load-more and falls again on failure, so the
     * next attempt asks for the same page.
     */
    private var pageIndex = 1
    private var pageCount = 20
    /**
     * Filter code sent to the API; the start value equals what rb_type_deal maps to.
     */
    private var type = "1"
    /**
     * Overwritten on every initData call, from preferences or the fallback.
     */
    private var mAreaId = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_tourist
    }

    override fun lazyLoad() {

    }

    fun permission() {

    }

    override fun initView(view: View) {
        mAdapter = MyTouristAdapter()
        mAdapter?.setEmptyView(R.layout.layout_empty_view, recycler_view)
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
                // Incremented before the request; initData's callbacks undo this if the request
                // errors or returns a non-200 code.
                pageIndex++
                initData(pageIndex, pageCount, false)
            }

            override fun onRefresh() {
                refresh()
            }
        })
        recycler_view.adapter = mAdapter
        refresh()

        // Each change calls refresh, so the list is replaced from page 1 and not appended;
        // checking rb_type_have, for example, sets type "3" and reloads page 1.
        rg_select_type.setOnCheckedChangeListener { group, checkedId ->
            this.type = when (checkedId) {
                R.id.rb_type_deal -> "1"
                R.id.rb_type_have -> "3"
                R.id.rb_type_wish -> "2"
                else -> "4"
            }
            refresh()
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                val dialog = NotLoginFragment()
                dialog.show(childFragmentManager, "NotLoginFragment")
            } else {
                requireActivity().startActivity<TouristDetailActivity>(
                        "ID" to mAdapter?.getItem(position)?.id
                )
            }
        }

        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_link -> {
                    val dialog = SureBackDialogFragment()
                    val bundle = Bundle()
                    // The phone is taken by position from the adapter's data and may be null.
                    bundle.putString("phone", mAdapter?.data?.get(position)?.phone)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, "SureBackDialogFragment")
                }
            }
        }
    }

    private fun refresh() {
        // pageCount is reset as well, so a refresh always asks for 20 rows.
        pageIndex = 1
        pageCount = 20
        initData(pageIndex, pageCount, true)
    }

    private fun initData(pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        // Fall back to a default area when none is stored
        if (TextUtils.isEmpty(SpUtils.getString(context, "areaId", ""))) {
            mAreaId = "1740"
        } else {
            mAreaId = SpUtils.getString(context, "areaId", "")
        }

        MainRetrofit.apiService_2.getTouristOfficialSource(SpUtils.getString(context, "facilitatorId", ""),
                "", "", pageIndex, pageCount, mAreaId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(object : Consumer<TouristSourceBean> {
                    override fun accept(bean: TouristSourceBean?) {
                        // On a non-200 code a refresh keeps the old rows, while a load-more rolls
                        // back the page.
                        if (bean?.message?.code == 200) {
                            recycler_view.setTotalCount(bean.iTotalCount)
                            if (isRefresh) {
                                mAdapter?.setNewData(bean.data)
                            } else {
                                mAdapter?.addData(bean.data)
                            }
                        } else if (!isRefresh) {
                            // The qualified name is needed because the pageIndex parameter shadows
                            // the field.
                            this@MyTouristFragment.pageIndex--
                        }
                        val fresh = recycler_view.fresh
                        // Which indicator to stop depends on whether the refresh spinner is
                        // showing, not on isRefresh.
                        if (fresh.isRefreshing) {
                            recycler_view.setFresh(false)
                        } else {
                            recycler_view.stopLoad()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        if (!isRefresh) {
                            this@MyTouristFragment.pageIndex--
                        }
                        // The error path only stops the load indicator and then shows the handled
                        // error text as a toast.
                        recycler_view?.stopLoad()
                        toast(ExceptionHandle.handleException(e))
                    }

                })
    }

}
