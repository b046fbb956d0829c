/*
 * Lists the discounts for one fId in a pull-to-refresh list. The fId goes through the arguments
 * Bundle: init stores it and onCreate reads it back. initView links refresh to
 * getBusinessDiscountData and loads once. The fetch reuses the shared ApiService, runs on io and
 * returns to the main thread, then stops the loader and either fills the adapter or shows a toast.
 */
package com.melmerix.weddingbusiness.ui.fragment.business

import android.widget.Toast
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BusinessDiscountAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_business_detail.view.*

class BusinessDiscountFragment(private var fId: String) : BaseFragment() {
    // The framework uses this constructor to re-create the fragment, and the saved arguments
    // supply the real fId before onCreate.
    constructor() : this("")

    init {
        arguments = Bundle().apply { putString("fId", fId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fId = requireArguments().getString("fId")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_detail
    }

    private lateinit var mAdapter: BusinessDiscountAdapter

    override fun initView(view: View) {
        mAdapter = BusinessDiscountAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view, getView()!!.recycler_view)
        getView()!!.recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                getBusinessDiscountData()
            }

            // There is no paging, since one request returns the full list.
            override fun onLoadMore() {
            }

        })
        getView()!!.recycler_view.setAdapter(mAdapter)
        getBusinessDiscountData()
    }

    private fun getBusinessDiscountData() {
        val apiClass = ApiService::class
        // The service is cached by KClass in the shared map, so it is created only on the first
        // call.
        var service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        var request = service.businessDiscount(fId)
        request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                getView()!!.recycler_view.stopLoad()
                // Success here is the numeric code 200; any other code keeps the current list and
                // shows message.inform.
                if (200 == it.message.code) {
                    mAdapter.setNewData(it.data)

                } else {
                    Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                // The loader is also stopped on failure, and handleException turns the error into
                // the toast text.
                getView()!!.recycler_view.stopLoad()
                Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }

    override fun lazyLoad() {
    }

}
