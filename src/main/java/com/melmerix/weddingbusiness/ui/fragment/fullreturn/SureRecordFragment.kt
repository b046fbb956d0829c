/*
 * Shows a list that getDisMonthList returns for the stored facilitator id. initView creates the
 * adapter and wires pull-to-refresh to getData. onResume reloads on every resume. Load-more does
 * nothing, so the whole list comes from one request.
 */
package com.melmerix.weddingbusiness.ui.fragment.fullreturn

import android.view.View
import android.widget.Toast

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.SureRecordAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SureRecordFragment : BaseFragment() {

    /**
     * Set in initView, so getData before initView would throw.
     */
    private lateinit var mAdapter: SureRecordAdapter

    override fun getLayoutId(): Int =
            R.layout.fragment_sure_record_new

    override fun initView(view: View) {
        mAdapter = SureRecordAdapter()
        // The empty layout shows whenever the adapter has no items.
        mAdapter.setEmptyView(
                R.layout.layout_empty_view,
                this.view!!.findViewById<MyLoadRecyclerView>(R.id.rv_sure_record)
        )
        this.view!!.findViewById<MyLoadRecyclerView>(R.id.rv_sure_record)
                .setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
                    override fun onRefresh() {
                        getData()
                    }

                    override fun onLoadMore() {
                    }

                })
        this.view!!.findViewById<MyLoadRecyclerView>(R.id.rv_sure_record).adapter = mAdapter
    }

    override fun lazyLoad() {
    }

    /**
     * Reloads each time the screen comes back, so the list stays current without a manual refresh.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }


    // 接口请求
    private fun getData() {
        val id = SpUtils.getString(context, "facilitatorId", "")
        // subscribeOn still puts the request on io even though it follows observeOn, and the
        // results are handled on the main thread.
        ImMainRetrofit.getApi<ApiService>()
                .getDisMonthList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // stopLoad runs on both success and error, so the refresh indicator always
                    // ends.
                    view!!.findViewById<MyLoadRecyclerView>(R.id.rv_sure_record).stopLoad()
                    if (it.message.code == 200) {
                        // Replaces the whole list instead of appending to it.
                        mAdapter.setNewData(it.result)
                    } else {
                        Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    view!!.findViewById<MyLoadRecyclerView>(R.id.rv_sure_record).stopLoad()
                    // ExceptionHandle turns the throwable into the toast text.
                    Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
                })
    }


}
