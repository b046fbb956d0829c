/*
 * Lists meal reservations for the current facilitator and lets staff accept or reject them.
 * getData fetches the list on every onResume and on pull-to-refresh, then replaces the adapter's
 * data. agreeOrReject posts a decision and, on success, calls getData again so the list is
 * reloaded. Both requests use the service instance cached in ImMainRetrofit.mApiMap, read ids from
 * SpUtils, handle results on the main thread and are bound to the fragment lifecycle. Tapping an
 * item's hall area opens MealReservationDetailActivity with the item's id, state and first
 * contact's name and phone.
 */
package com.melmerix.weddingbusiness.ui.fragment.message

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MealMessageAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.ui.activity.message.MealReservationDetailActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class MealReservationFragment : BaseFragment() {
    private lateinit var mAdapter:MealMessageAdapter
    override  fun  lazyLoad() {

    }

    override fun getLayoutId(): Int =R.layout.fragment_meal_reservation

    override fun initView(view: View) {
        mAdapter = MealMessageAdapter()
        // The empty view is attached to the same recycler view, so it appears whenever getData
        // sets an empty result.
        mAdapter.setEmptyView(R.layout.layout_empty_view,requireView().findViewById<MyLoadRecyclerView>(R.id.recycler_view))
        requireView().findViewById<MyLoadRecyclerView>(R.id.recycler_view).setAdapter(mAdapter)
        requireView().findViewById<MyLoadRecyclerView>(R.id.recycler_view).setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                getData()
            }
            override fun onLoadMore() {
            }
        })

        // The clicked item is looked up by position in mAdapter.data; btn_agree sends type "1" and
        // btn_reject sends type "2" to agreeOrReject.
        mAdapter.setOnItemChildClickListener { adapter, view1, position ->
            when(view1.id){
                R.id.btn_agree -> {
                    val id=mAdapter.data[position].id
                    agreeOrReject(id,"1")
                }
                R.id.btn_reject -> {
                    val id=mAdapter.data[position].id
                    agreeOrReject(id,"2")
                }
                R.id.ll_hall->{
                    val data=mAdapter.data[position]
                    requireActivity().startActivity<MealReservationDetailActivity>(
                            "id" to data.id,
                            "name" to data.data[0].name,
                            "phone" to data.data[0].phone,
                            "state" to data.state
                    )
                }
            }
        }
    }

    /**
     * Sends the decision for reservation id together with userId and userName from SpUtils, each
     * falling back to an empty string when unset; type "1" is accept and "2" is reject, and the
     * type also picks which success toast is shown.
     */
    private fun agreeOrReject(id:String,type:String) {
        // reuse the cached service instance, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        api.agreeOrRejectMeal(id,type,"",SpUtils.getString(context,"userId",""),SpUtils.getString(context,"userName",""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // A "200" code reloads the list through getData; any other code shows the
                    // server's inform text as a toast.
                    if (it.message.code == "200") {
                        if (type == "1"){
                            requireActivity().toast("接收成功，已移至预订订单列表")
                        }else {
                            requireActivity().toast("拒绝成功，已移至预订订单列表")
                        }
                        getData()
                    } else {
                        requireActivity().toast(it.message.inform)
                    }
                }, {
                    // Network or parsing errors are turned into a readable message by
                    // ExceptionHandle and shown as a toast.
                    requireActivity().toast(ExceptionHandle.handleException(it))
                })
    }
    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current whenever the fragment comes back into
        // view, including on return from the detail screen.
        getData()
    }
    private fun getData(){
        // reuse the cached service instance, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Fetches the reservation list for the stored facilitatorId, which falls back to an empty
        // string when none is saved.
        api.getReservesList(SpUtils.getString(context,"facilitatorId",""),"0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // stopLoad is called in both the success and the error branch, so the refresh
                    // indicator ends either way.
                    requireView().findViewById<MyLoadRecyclerView>(R.id.recycler_view).stopLoad()
                    if (it.message.code == 200) {
                        // setNewData replaces the whole list instead of appending, which matches
                        // the fragment handling only refresh and not paging.
                        mAdapter.setNewData(it.result)
                    } else {
                        requireActivity().toast(it.message.inform)
                    }
                }, {
                    requireView().findViewById<MyLoadRecyclerView>(R.id.recycler_view).stopLoad()
                    requireActivity().toast(ExceptionHandle.handleException(it))
                })
    }
}
