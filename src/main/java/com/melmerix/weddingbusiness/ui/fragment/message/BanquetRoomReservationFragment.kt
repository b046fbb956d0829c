/*
 * Shows a list of banquet hall reservations for the facilitator id stored in SpUtils and lets the
 * user act on each entry. The list is fetched by getData on every resume and on pull-to-refresh.
 * Each row's buttons pick one of three request methods based on the item's state. Each request
 * method looks up or creates the shared ApiService, runs the call on the io scheduler and handles
 * the result on the main thread. On success it shows a toast and calls getData again so the list
 * reflects the new state, while failures show the server's inform text or the text from
 * ExceptionHandle.
 */
package com.melmerix.weddingbusiness.ui.fragment.message

import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BanquetMessageAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.MessageInfoBean
import com.melmerix.weddingbusiness.ui.activity.message.MessageDetailActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_banquet_room_reservatopn.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * des:宴会厅预约
 */
class BanquetRoomReservationFragment : BaseFragment() {
    /**
     * Created in initView and filled by getData's success callback through setNewData, which
     * replaces the whole list each time.
     */
    private lateinit var mAdapter: BanquetMessageAdapter

    override fun initView(view: View) {
        mAdapter = BanquetMessageAdapter()
        // The empty layout appears when a fetch succeeds with no reservations.
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)
        recycler_view.adapter = mAdapter
        // Refresh reloads the complete list through getData rather than appending to it.
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                getData()
            }

            override fun onLoadMore() {
            }
        })
        // For btn_agree, state 0 sends "1" to agreeOrReject, state 1 sends "0" to
        // agreeOrRejectCashBack, and any other state calls agreeCancel with messageId; btn_reject
        // sends "2" or "1" for states 0 and 1 and does nothing for other states.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mItem: MessageInfoBean.ResultBean = mAdapter.data[position]
            when (view.id) {
                //同意或拒绝
                R.id.btn_agree -> {
                    if (mItem.state == 0) {//待处理
                        agreeOrReject(mItem.id, "1")
                    } else if (mItem.state == 1) {//已预定,对退款进行同意或拒绝
                        agreeOrRejectCashBack(mItem.id, "0")
                    } else {
                        agreeCancel(mItem.messageId)
                    }
                }
                R.id.btn_reject -> {
                    if (mItem.state == 0) {//待处理
                        agreeOrReject(mItem.id, "2")
                    } else if (mItem.state == 1) {//已预定,拒绝退款
                        agreeOrRejectCashBack(mItem.id, "1")
                    }
                }
                //进入详情
                R.id.ll_look_more -> {
                    val resultBean = mAdapter.data[position]
                    // Passes the item's id, state and messageId, plus name and phone read from
                    // data[0], so each item is expected to carry at least one data entry.
                    startActivity<MessageDetailActivity>(
                            "id" to resultBean.id, "name" to resultBean.data[0].name, "phone" to resultBean.data[0].phone,
                            "state" to resultBean.state, "messageId" to resultBean.messageId
                    )
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_banquet_room_reservatopn
    }

    override fun lazyLoad() {
    }

    /**
     * Reloading on every resume also refreshes the list after returning from
     * MessageDetailActivity.
     */
    override fun onResume() {
        super.onResume()
        getData()

    }

    //获取宴会厅预订列表
    private fun getData() {
        // Local helper turns any Throwable into user-facing text through ExceptionHandle; each
        // request method declares its own copy.
        fun onError(it: Throwable) {
            Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
        }
        // The ApiService instance is cached in the shared mApiMap keyed by its class; on a miss it
        // is created from the shared retrofit and stored, so later calls reuse it.
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Network work runs on the io scheduler while callbacks run on the main thread, where the
        // toasts and adapter updates happen.
        service
                .getReservesList(SpUtils.getString(context, "facilitatorId", ""), "1")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // The loading indicator is stopped on both success and error so a refresh
                    // never stays pending.
                    recycler_view.stopLoad()
                    // Only code 200 replaces the adapter data; any other code keeps the current
                    // list and shows the server's inform text.
                    if (it.message.code == 200) {
                        mAdapter.setNewData(it.result)

                    } else {
                        Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    recycler_view.stopLoad()
                    onError(it)
                })
    }

    //同意或拒绝预定
    private fun agreeOrReject(id: String, type: String) {
        fun onError(it: Throwable) {
            Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
        }
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Sends the current user's id and name from SpUtils with the decision; type "1" accepts
        // and "2" rejects, which also selects the toast below.
        service
                .agreeOrRejectBanquet(id, type, "", SpUtils.getString(context, "userId", ""), SpUtils.getString(context, "userName", ""))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    if (it.message.code == "200") {
                        if (type == "1") {
                            Toast.makeText(requireActivity(), "接收成功，已移至预订订单列表", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireActivity(), "拒绝成功", Toast.LENGTH_SHORT).show()
                        }
                        // Refetching after a successful decision lets the list show the item's new
                        // state; on failure the list is left unchanged.
                        getData()
                    } else Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }, {
                    onError(it)
                })
    }

    //同意或拒绝退款
    private fun agreeOrRejectCashBack(id: String, type: String) {
        fun onError(it: Throwable) {
            Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
        }
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Here type "0" agrees to the refund and "1" rejects it, a different scheme from
        // agreeOrReject's "1" and "2".
        service
                .agreeOrRejectCashBack(id, type, "")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    if (it.message.code == "200") {
                        if (type == "0") {
                            Toast.makeText(requireActivity(), "同意退款成功", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(requireActivity(), "拒绝退款成功", Toast.LENGTH_SHORT).show()
                        }
                        getData()
                    } else Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }, {
                    onError(it)
                })
    }

    //同意取消
    private fun agreeCancel(id: String) {
        fun onError(it: Throwable) {
            Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
        }
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Passes the item's messageId, not its id, to viewMessages and reports success only with a
        // generic toast.
        service
                .viewMessages(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    if (it.message.code == "200") {
                        Toast.makeText(requireActivity(), "操作成功", Toast.LENGTH_SHORT).show()
                        getData()
                    } else Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }, {
                    onError(it)
                })
    }
}
