/*
 * Shows a paged list of allocation records for the signed-in user, filtered by the phone text
 * typed into the search field. refresh resets to page 1 and replaces the adapter data. Load-more
 * advances pageIndex and appends. Both call getList, which makes the request on the io scheduler
 * and handles the result on the main thread. The subscription is dropped when the view is
 * destroyed. Tapping a row opens the detail screen, and tapping its tv_can_allocation child opens
 * the continue screen, each receiving the row's bean under "allocationBean".
 */
package com.melmerix.weddingbusiness.ui.fragment.fullreturn

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.R.id as Id
import com.melmerix.weddingbusiness.adapter.AllocationRecordAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.model.AllocationRecordBean
import com.melmerix.weddingbusiness.model.ResultAllocationRecord
import com.melmerix.weddingbusiness.ui.activity.partner.AllocationDetailActivity
import com.melmerix.weddingbusiness.ui.activity.partner.ContinueAllocationActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.support.v4.startActivity

class AllocationRecordFragment : BaseFragment() {
    /**
     * Created in initView, and the listeners there reach it through !! or ?.
     */
    private var mAdapter: AllocationRecordAdapter? = null
    /**
     * Page numbers start at 1. Both fields are reset by refresh, so pageCount is always 20 when
     * the request is sent.
     */
    private var pageIndex: Int = 1
    private var pageCount: Int = 20

    override fun getLayoutId(): Int = R.layout.fragment_allocation_record

    override fun lazyLoad() {
    }

    override fun initView(view: View) {
        mAdapter = AllocationRecordAdapter()

        requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view).setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {
                // The index is raised before the request, so the first load-more after a refresh
                // asks for page 2.
                pageIndex++

                getList(pageIndex, pageCount, false)
            }
        })

        requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view).adapter = mAdapter

        // The first page loads as soon as the view is built, not in lazyLoad.
        refresh()

        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {
                when (view.id) {
                    Id.tv_can_allocation -> {
                        val bean = mAdapter?.getItem(i)
                        startActivity<ContinueAllocationActivity>("allocationBean" to bean)

                    }
                }
            }
        })

        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // The position indexes adapter data directly, and the cast expects every item to
                // be an AllocationRecordBean.
                val bean = mAdapter!!.data[i] as AllocationRecordBean
                startActivity<AllocationDetailActivity>("allocationBean" to bean)

            }
        })

        // The empty layout appears whenever the list has no items, for example when a search
        // matches nothing.
        mAdapter?.setEmptyView(R.layout.layout_empty_view, requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view))

        requireView().findViewById<EditText>(Id.et_search_phone).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {

                // Only the keyboard's search action restarts paging. Returning false leaves the
                // event unconsumed for the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    refresh()
                }
                return false
            }
        })
    }

    private fun refresh() {
        pageIndex = 1
        pageCount = 20

        getList(pageIndex, pageCount, true)
    }

    /**
     * The parameters shadow the fields of the same names, so the request uses the values the
     * caller passes.
     */
    private fun getList(pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        // If no userId has been saved, an empty string is sent.
        val userId = SpUtils.getString(context, "userId", "")
        // The search text is read when each request is made, so a load-more uses the field's
        // current text even if it changed after the last refresh.
        MainRetrofit.apiService_2.getAllocationRecordList(userId,
                requireView().findViewById<EditText>(Id.et_search_phone).text.toString(), pageIndex, pageCount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(object : Consumer<ResultAllocationRecord> {
            override fun accept(record: ResultAllocationRecord) {
                // Loading stops on every response, before the code is checked. On error, the
                // second consumer only stops loading and leaves the data as it is.
                requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view).stopLoad()
                val message = record.message

                // Any code other than "200" leaves the list untouched.
                if (message.code == "200") {
                    requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view).setTotalCount(record.getiTotalCount())
                    // A refresh replaces the whole list, and a load-more appends page results
                    // after the rows already shown.
                    if (isRefresh) {
                        mAdapter?.setNewData(record.data)
                    } else {
                        mAdapter?.addData(record.data)

                    }
                }
            }

        }, Consumer<Throwable> { requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view).stopLoad() })
    }
}
