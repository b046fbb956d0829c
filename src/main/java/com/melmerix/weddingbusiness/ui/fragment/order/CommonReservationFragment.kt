/*
 * Shows one page of reserved supplier orders for the identity id it was built with, reloading that
 * page on every resume and on pull-to-refresh through getList. Item buttons dial the phone, open a
 * shared confirm dialog whose positive action calls cancelOrDelete, or start the modify and
 * linked-user screens. A successful cancel or delete calls refresh again, so the list always comes
 * back from the server instead of being edited locally. The adapter and the identity id are the
 * state that all of these paths share.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.ReservationFormAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.model.ReservedOrderBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationCarActivity
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationOtherActivity
import com.melmerix.weddingbusiness.ui.activity.order.AssociatedUserActivity
import com.melmerix.weddingbusiness.ui.activity.order.ReservationFormActivity
import com.melmerix.weddingbusiness.utils.CallPhoneUtil
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_common_reservation.*
import org.jetbrains.anko.startActivity

/**
 * The constructor argument is copied into the arguments bundle so onCreate can read it back from
 * there; the no-argument constructor exists so the framework can build the fragment again and
 * still get the id from its arguments.
 */
class CommonReservationFragment(private var mIdentifyId: String) : BaseFragment() {
    constructor() : this("")

    init {
        arguments = Bundle().apply { putString("mIdentifyId", mIdentifyId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The init block always puts the key, so the non-null assertion holds whenever those
        // arguments are present.
        mIdentifyId = requireArguments().getString("mIdentifyId")!!
    }

    private lateinit var mAdapter: ReservationFormAdapter
    /**
     * Paging fields; refresh resets them to page 1 with 20 rows, and nothing else in this class
     * changes them.
     */
    private var pageIndex = 1
    private var pageCount = 20
    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the list when the user comes back from any activity
        // started by the item buttons below.
        refresh()
    }
    override fun initView(view: View) {
        mAdapter = ReservationFormAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {
            }
        })
        recycler_view.adapter = mAdapter
        // Status 0 or 1 offers a cancel, sent as type "0". Status 2 or 3 offers a delete, sent as
        // type "1". Any other status does nothing when the button is tapped.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean: ReservedOrderBean.ResultBean  = mAdapter.data.get(position)
            when (view.id) {
                R.id.tv_phone -> {
                    // The host activity must be a ReservationFormActivity, or this cast throws.
                    CallPhoneUtil.callPhone(context as ReservationFormActivity, bean.phone)
                }
                R.id.btn_cancel -> {
                    if (bean.status == 0 || bean.status == 1) {

                        // Both dialog branches share one tag. A fragment of another type found
                        // under it is detached, and control then falls to the else branch, which
                        // adds a new dialog.
                        val fragment = childFragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                        if (fragment != null && fragment !is ConfirmDialogFragment) {
                            childFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
                        }

                        // Reuse the dialog already attached under the tag, otherwise add a new one
                        if (fragment is ConfirmDialogFragment) {
                            fragment.config = ConfirmDialogFragment.Config().apply {
                                message = "是否取消对该供应商的预留？"
                                positiveText = "确认取消"
                                negativeText = "再考虑一下"
                                positiveListener = { cancelOrDelete(bean.id, "0") }
                            }
                        } else {
                            val transaction = childFragmentManager.beginTransaction()
                            val newFragment = ConfirmDialogFragment()
                            newFragment.config = ConfirmDialogFragment.Config().apply {
                                message = "是否取消对该供应商的预留？"
                                positiveText = "确认取消"
                                negativeText = "再考虑一下"
                                positiveListener = { cancelOrDelete(bean.id, "0") }
                            }
                            // The commit runs at once, so a second tap finds this dialog by its
                            // tag and reconfigures it instead of adding another.
                            transaction.add(newFragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }
                    } else if (bean.status == 2 || bean.status == 3) {
                        val fragment = childFragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                        if (fragment != null && fragment !is ConfirmDialogFragment) {
                            childFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
                        }
                        if (fragment is ConfirmDialogFragment) {
                            fragment.config = ConfirmDialogFragment.Config().apply {
                                message = "是否删除对该供应商的预留？"
                                positiveText = "确认删除"
                                negativeText = "再考虑一下"
                                positiveListener = { cancelOrDelete(bean.id, "1") }
                            }
                        } else {
                            val transaction = childFragmentManager.beginTransaction()
                            val newFragment = ConfirmDialogFragment()
                            newFragment.config = ConfirmDialogFragment.Config().apply {
                                message = "是否删除对该供应商的预留？"
                                positiveText = "确认删除"
                                negativeText = "再考虑一下"
                                positiveListener = { cancelOrDelete(bean.id, "1") }
                            }
                            transaction.add(newFragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }
                    }
                }
                R.id.btn_modify -> {
                    // Only the car activity receives infoData as carInfo, and only the other
                    // activity receives identityName; both are passed isModify "1".
                    if (bean.identity == "F44AC45B-F7CA-4A20-B773-50AA9FFE48C5"){
                        // 婚车
                        requireActivity().startActivity<AddReservationCarActivity>(
                                "identifyId" to bean.identity,
                                "userId" to bean.id,
                                "weddingDate" to bean.weddingDate,
                                "carInfo" to bean.infoData,
                                "isModify" to "1"
                        )
                    }else{
                        requireActivity().startActivity<AddReservationOtherActivity>(
                                "identifyId" to bean.identity,
                                "identifyName" to bean.identityName,
                                "userId" to bean.id,
                                "weddingDate" to bean.weddingDate,
                                "isModify" to "1"
                        )
                    }
                }
                // The linked-user screen gets the wedding date and the reservation id of the
                // tapped row.
                R.id.btn_link_people -> {
                    val bean = mAdapter.data.get(position)
                    requireActivity().startActivity<AssociatedUserActivity>(
                            "date" to bean.weddingDate,
                            "reservationId" to bean.id
                    )
                }
            }
        }
    }
    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        getList(pageIndex, pageCount, true)
    }
    /**
     * The isRefresh flag chooses between replacing and appending the adapter data; the only
     * caller, refresh, passes true.
     */
    private fun getList(pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        val apiClass = ApiService::class
        // The ApiService instance is cached in the shared map by its class. The first caller
        // creates it from the retrofit instance and stores it, and later calls reuse it.
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        // The user id is read from preferences on every request, with the identity id from the
        // arguments and the paging values as query inputs.
        apiService.getReservedOrderList(SpUtils.getString(context, "userId", ""), mIdentifyId, pageIndex, pageCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle<ReservedOrderBean>())
                .subscribe({
                    // The total count and the stop of the loading indicator are applied before the
                    // code check, so the spinner also stops on a non-200 reply.
                    recycler_view.setTotalCount(it.total)
                    recycler_view.stopLoad()
                    // Here the code is compared as a number. In cancelOrDelete the ResultMessage
                    // code is compared as the string "200".
                    if (it.message.code == 200) {
                        if (isRefresh){
                            mAdapter.setNewData(it.result)
                        }else{
                            mAdapter.addData(it.result)
                        }
                    }
                }, {
                    // On a network error the indicator stops and a toast is shown, and the current
                    // rows stay as they were.
                    recycler_view.stopLoad()
                    Toast.makeText(requireActivity(), "网络请求失败", Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * The confirm dialog's positive listener calls this with the row id and type "0" to cancel or
     * "1" to delete.
     */
    internal fun cancelOrDelete(id: String, type: String) {
        val apiClass = ApiService::class
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        apiService.cancelReservedOrder(id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle<ResultMessage>())
                .subscribe({
                    // On success the list is reloaded from page 1. On failure the server's inform
                    // text is shown as a toast and the list is not changed.
                    if (it.message.code == "200") {
                        refresh()
                    } else {
                        Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(requireActivity(), "网络请求失败", Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * This layout supplies recycler_view, which the synthetic import resolves in initView and
     * getList.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_common_reservation
    }

    override fun lazyLoad() {
    }
}
