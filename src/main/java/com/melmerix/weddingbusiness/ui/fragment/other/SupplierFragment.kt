/*
 * Shows the suppliers of one order in a refreshable list. Buttons open other screens, and each
 * screen receives the order id. The id comes in through the constructor, is stored in the fragment
 * arguments and is read back in onCreate, so it comes from the arguments rather than only from the
 * constructor. The list is fetched in initView, on every pull-to-refresh and on every onResume,
 * and each fetch replaces the adapter data.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.SupplierAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.ui.activity.other.AddressBookActivity
import com.melmerix.weddingbusiness.ui.activity.other.LookInfoSetActivity
import com.melmerix.weddingbusiness.ui.activity.other.PlatformActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.startActivity

class SupplierFragment(private var mOrderId: String):BaseFragment() {
    /**
     * Used when the fragment is built without an id, so init stores an empty string in the
     * arguments.
     */
    constructor() : this("")

    init {
        arguments = Bundle().apply { putString("mOrderId", mOrderId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the arguments lack the key; init always puts a non-null value under it.
        mOrderId = requireArguments().getString("mOrderId")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_supplier
    }

    override fun lazyLoad() {

    }
    private lateinit var mAdapter: SupplierAdapter
    override fun initView(view: View) {
        mAdapter = SupplierAdapter()
        val view1 = layoutInflater.inflate(R.layout.head_supplier,null)
        mAdapter.addHeaderView(view1)

        view1.findViewById<TextView>(R.id.btn_look_info).setOnClickListener {   //查询供应商信息
            requireActivity().startActivity<LookInfoSetActivity>("orderId" to mOrderId)
        }
        // Only refresh fetches data; load-more does nothing, so the list is always a single
        // request's result.
        requireView().findViewById<MyLoadRecyclerView>(R.id.rv_supplier).setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener{
            override fun onRefresh() {
                getData()
            }

            override fun onLoadMore() {
            }


        })
        requireView().findViewById<MyLoadRecyclerView>(R.id.rv_supplier).setAdapter(mAdapter)
        requireView().findViewById<TextView>(R.id.btn_from_address_book).setOnClickListener {
            requireActivity().startActivity<AddressBookActivity>("orderId" to mOrderId)
        }
        requireView().findViewById<TextView>(R.id.btn_from_plant).setOnClickListener {
            requireActivity().startActivity<PlatformActivity>("orderId" to mOrderId)
        }
        getData()
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread.
     * bindToLifecycle ends the subscription with the fragment's lifecycle. Both outcomes stop the
     * loading indicator. The list is replaced only when the response code is 200; any other code
     * keeps the old rows and shows nothing.
     */
    private fun getData(){
        val apiClass = ApiService::class
        // reuse the cached service, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        api.getSupplyList(mOrderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this@SupplierFragment.bindToLifecycle())
                .subscribe({
                    requireView().findViewById<MyLoadRecyclerView>(R.id.rv_supplier).stopLoad()
                    if (it.message.code == 200) {
                        mAdapter.setNewData(it.result)
                    }
                }, {
                    requireView().findViewById<MyLoadRecyclerView>(R.id.rv_supplier).stopLoad()
                    Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
                })
    }
    override fun onResume() {
        super.onResume()
        // Reloads whenever the fragment resumes, for example after a screen opened from its
        // buttons is closed.
        getData()
    }


}
