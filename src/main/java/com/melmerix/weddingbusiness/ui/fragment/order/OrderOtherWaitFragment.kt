/*
 * Shows a paged list of waiting orders and messages for the signed-in user and facilitator, and
 * turns the row buttons into server calls. The adapter reports button taps through the
 * IOnOrderWaitItemChildClick callbacks. Reject, accept and delete taps go through one tagged
 * ConfirmDialogFragment, while "知道了" and "收到" call the server at once. Every request reads its ids
 * from SpUtils, runs on the io scheduler and delivers its result on the main thread. A successful
 * reject, accept, delete or receipt calls refresh(), so the list reloads from page 1 instead of
 * being edited in place.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.OrderOtherWaitAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.model.OrderWaitBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_order_other_wait.*

class OrderOtherWaitFragment : BaseFragment(), OrderOtherWaitAdapter.IOnOrderWaitItemChildClick{


    // Created in initView before the list's first load; being lateinit, any use before initView
    // throws.
    private lateinit var mAdapter: OrderOtherWaitAdapter

    // The page last requested, counted from 1. It is raised before a load-more request and lowered
    // again when that request fails, so it tracks the last page that loaded.
    private var pageIndex = 1
    // Page size sent with each request; refresh() sets it back to 20.
    private var pageCount = 20

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_other_wait
    }

    // Order matters here: the adapter and its click callback are wired before the load listener,
    // and the adapter is attached before refresh() so the first reply has somewhere to land.
    override fun initView(view: View) {
        mAdapter = OrderOtherWaitAdapter()
        mAdapter.setOnOrderWaitItemChildClick(this)

        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
                // Raised before the request so the next page is asked for. For example, with page
                // 1 shown this requests page 2, and getList rolls it back to 1 if that fails.
                pageIndex++
                getList(pageIndex, pageCount, false)
            }

            override fun onRefresh() {
                refresh()
            }
        })
        recycler_view.adapter = mAdapter
        // The first load happens here, when the view is created, not in lazyLoad, which is left
        // empty.
        refresh()

    }

    override fun lazyLoad() {
    }

    // Restarts paging at page 1 with size 20 and isRefresh true, so the reply replaces the
    // adapter's data instead of appending to it.
    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        getList(pageIndex, pageCount, true)
    }

    // The parameters shadow the fields of the same names, so the request uses the values passed
    // in, while the rollback below writes this.pageIndex, the field.
    private fun getList(pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        // reuse the cached service instance, creating and caching it on first use
        val interfaces = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Both ids default to an empty string when nothing is stored, and they are sent as they
        // are.
        val userId = SpUtils.getString(context, "userId", "")
        val facilitatorId = SpUtils.getString(context, "facilitatorId", "")

        val observable = interfaces.getReservesList(userId, facilitatorId, pageIndex, pageCount)
        // subscribeOn applies to the upstream wherever it sits in the chain, so the request runs
        // on the io scheduler and both callbacks run on the main thread, where the views can be
        // touched.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<OrderWaitBean>())
                .subscribe({
                    // The total and the end of the loading state are applied before the code
                    // check, so even a non-200 reply stops the load indicator.
                    recycler_view.setTotalCount(it.total)
                    recycler_view.stopLoad()
                    // Here the code is compared with the number 200, whereas the other requests in
                    // this fragment compare it with the string "200".
                    if (it.message.code == 200) {

                        // A refresh replaces the rows; a load-more appends them after the rows
                        // already shown.
                        if (isRefresh) {
                            mAdapter.setNewData(it.result)
                        } else {
                            mAdapter.addData(it.result)
                        }

                    } else if (!isRefresh) {
                        // A rejected load-more steps the field back, for example from 3 to 2, so
                        // the next onLoadMore asks for page 3 again instead of skipping it.
                        this.pageIndex--
                    }
                }, {
                    // On a network or parse error the loading state is still ended. A failed
                    // refresh leaves pageIndex at 1, so only load-more needs the rollback.
                    recycler_view.stopLoad()
                    if (!isRefresh) this.pageIndex--
                })
    }

    // Sends the user's answer for a row that is not type 9 through receiptOrder; the callers pass
    // "2" from the reject path and "1" from the accept path.
    private fun rejectOrAgree(orderId: String, type: String, messageId: String) {
        val interfaces = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        val userId = SpUtils.getString(context, "userId", "")

        val observable = interfaces.receiptOrder(orderId, type, userId, messageId)
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    // On success the list reloads from page 1 so the answered row shows its new
                    // state; otherwise the server's inform text is shown as a toast.
                    if (it.message.code == "200") {

                        refresh()
                    } else {
                        Toast.makeText(requireActivity(), "${it.message.inform}", Toast.LENGTH_SHORT).show()
                    }

                }, {
                    // This callback runs when no reply body was delivered, so only a fixed toast
                    // is shown.
                    Toast.makeText(requireActivity(), "网络请求失败", Toast.LENGTH_SHORT).show()
                })
    }

    // Same flow as rejectOrAgree but through receiptReservedOrder. It is called only for rows
    // whose type is 9, with "2" for reject and "1" for accept.
    private fun receiptReservedOrder(orderId: String, type: String, messageId: String) {
        val interfaces = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        val userId = SpUtils.getString(context, "userId", "")

        val observable = interfaces.receiptReservedOrder(orderId, type, userId, messageId)
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    if (it.message.code == "200") {

                        refresh()
                    } else {
                        Toast.makeText(requireActivity(), "${it.message.inform}", Toast.LENGTH_SHORT).show()
                    }

                }, {
                    Toast.makeText(requireActivity(), "网络请求失败", Toast.LENGTH_SHORT).show()
                })
    }

    // Dispatches on the button's label text, so a label that matches none of the four branches
    // does nothing.
    override fun onOrderWaitRejectClick(btnTv: String, bean: OrderWaitBean.ResultBean.DataBean) {
        if ("拒绝" == btnTv) {
            // Type 9 rows go to receiptReservedOrder and all other rows go to rejectOrAgree; both
            // paths confirm first with the same dialog text.
            if (bean.type == 9) {
                val fm = childFragmentManager
                // One dialog is kept under the tag "tag_att_confirm_dialog" in the child fragment
                // manager, so repeated taps reuse it instead of stacking new ones.
                val fragment = fm.findFragmentByTag("tag_att_confirm_dialog")
                // A fragment under that tag that is not a ConfirmDialogFragment is detached, and
                // the code then falls through to creating a new dialog.
                fragment?.takeUnless {
                    it is ConfirmDialogFragment
                }?.let {
                    // commitNowAllowingStateLoss runs the transaction at once and does not throw
                    // if the state has already been saved, so the change can be lost on restore.
                    fm.beginTransaction().detach(it).commitNowAllowingStateLoss()
                }

                // The safe cast gives null both when nothing is tagged and when the tagged
                // fragment is of another type, which sends control to the run block below.
                val oldFragment = fragment?.takeIf {
                    it is ConfirmDialogFragment
                } as ConfirmDialogFragment?

                oldFragment?.apply {
                    // An existing dialog only gets a fresh config. The listener captures this
                    // row's bean, so the positive button acts on the row tapped last.
                    config = ConfirmDialogFragment.Config().apply {
                        message = "是否拒绝该订单？"
                        positiveText = "拒绝"
                        negativeText = "我再想想"
                        // Runs only if the dialog's positive button is used; declining sends
                        // nothing.
                        positiveListener = {
                            receiptReservedOrder(bean.reserveId, "2", bean.messageId)
                        }
                    }
                }
                        ?: run {
                            val fragment = ConfirmDialogFragment()
                            fragment.config = ConfirmDialogFragment.Config().apply {
                                message = "是否拒绝该订单？"
                                positiveText = "拒绝"
                                negativeText = "我再想想"
                                positiveListener = {
                                    receiptReservedOrder(bean.reserveId, "2", bean.messageId)
                                }
                            }
                            // Added with the same tag so the next tap finds it through
                            // findFragmentByTag.
                            fm.beginTransaction().add(fragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }
            } else {
                // Same dialog handling as above; only the positive action differs, calling
                // rejectOrAgree.
                val fm = childFragmentManager
                val fragment = fm.findFragmentByTag("tag_att_confirm_dialog")
                fragment?.takeUnless {
                    it is ConfirmDialogFragment
                }?.let {
                    fm.beginTransaction().detach(it).commitNowAllowingStateLoss()
                }

                val oldFragment = fragment?.takeIf {
                    it is ConfirmDialogFragment
                } as ConfirmDialogFragment?

                oldFragment?.apply {
                    config = ConfirmDialogFragment.Config().apply {
                        message = "是否拒绝该订单？"
                        positiveText = "拒绝"
                        negativeText = "我再想想"
                        positiveListener = {
                            rejectOrAgree(bean.reserveId, "2", bean.messageId)
                        }
                    }
                }
                        ?: run {
                            val fragment = ConfirmDialogFragment()
                            fragment.config = ConfirmDialogFragment.Config().apply {
                                message = "是否拒绝该订单？"
                                positiveText = "拒绝"
                                negativeText = "我再想想"
                                positiveListener = {
                                    rejectOrAgree(bean.reserveId, "2", bean.messageId)
                                }
                            }
                            fm.beginTransaction().add(fragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }
            }

        } else if ("删除消息" == btnTv) {

            // Deletion is confirmed through the same tagged dialog before delMessage is called.
            val fm = childFragmentManager
            val fragment = fm.findFragmentByTag("tag_att_confirm_dialog")
            fragment?.takeUnless {
                it is ConfirmDialogFragment
            }?.let {
                fm.beginTransaction().detach(it).commitNowAllowingStateLoss()
            }

            val oldFragment = fragment?.takeIf {
                it is ConfirmDialogFragment
            } as ConfirmDialogFragment?

            oldFragment?.apply {
                config = ConfirmDialogFragment.Config().apply {
                    message = "是否删除该消息？"
                    positiveText = "确定"
                    negativeText = "取消"
                    positiveListener = {
                        delMessage(bean.messageId)
                    }
                }
            }
                    ?: run {
                        val fragment = ConfirmDialogFragment()
                        fragment.config = ConfirmDialogFragment.Config().apply {
                            message = "是否删除该消息？"
                            positiveText = "确定"
                            negativeText = "取消"
                            positiveListener = {
                                delMessage(bean.messageId)
                            }
                        }
                        fm.beginTransaction().add(fragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                    }

        } else if ("知道了" == btnTv) {
            // "知道了" removes the message at once, with no dialog.
            delMessage(bean.messageId)
        } else if ("收到" == btnTv) {
            // "收到" sends the receipt straight away, passing the reserve id as the order id.
            receiptFeedBack(bean.reserveId, bean.messageId)
        }
    }

    // Mirrors onOrderWaitRejectClick with "接单" in place of "拒绝"; the delete, "知道了" and "收到"
    // branches match that method.
    override fun onOrderWaitAgreeClick(btnTv: String, bean: OrderWaitBean.ResultBean.DataBean) {
        if ("接单" == btnTv) {
            // Only type 9 rows are confirmed first, with a longer notice text; other rows are
            // accepted at once without a dialog.
            if (bean.type == 9) {
                val fm = childFragmentManager
                val fragment = fm.findFragmentByTag("tag_att_confirm_dialog")
                fragment?.takeUnless {
                    it is ConfirmDialogFragment
                }?.let {
                    fm.beginTransaction().detach(it).commitNowAllowingStateLoss()
                }

                val oldFragment = fragment?.takeIf {
                    it is ConfirmDialogFragment
                } as ConfirmDialogFragment?

                oldFragment?.apply {
                    config = ConfirmDialogFragment.Config().apply {
                        message = "该订单仅为预留单，接单后需要婚庆商家将 您的身份与新人信息进行关联后方为确认订单，同时请主动与商家沟通确认"
                        positiveText = "接单"
                        negativeText = "取消"
                        positiveListener = {
                            receiptReservedOrder(bean.reserveId, "1", bean.messageId)
                        }
                    }
                }
                        ?: run {
                            val fragment = ConfirmDialogFragment()
                            fragment.config = ConfirmDialogFragment.Config().apply {
                                message = "该订单仅为预留单，接单后需要婚庆商家将 您的身份与新人信息进行关联后方为确认订单，同时请主动与商家沟通确认"
                                positiveText = "接单"
                                negativeText = "取消"
                                positiveListener = {
                                    receiptReservedOrder(bean.reserveId, "1", bean.messageId)
                                }
                            }
                            fm.beginTransaction().add(fragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }
            } else {
                // No dialog on this path: the accept, with "1", is sent immediately.
                rejectOrAgree(bean.reserveId, "1", bean.messageId)
            }


        } else if ("删除消息" == btnTv) {

            val fm = childFragmentManager
            val fragment = fm.findFragmentByTag("tag_att_confirm_dialog")
            fragment?.takeUnless {
                it is ConfirmDialogFragment
            }?.let {
                fm.beginTransaction().detach(it).commitNowAllowingStateLoss()
            }

            val oldFragment = fragment?.takeIf {
                it is ConfirmDialogFragment
            } as ConfirmDialogFragment?

            oldFragment?.apply {
                config = ConfirmDialogFragment.Config().apply {
                    message = "是否删除该消息？"
                    positiveText = "确定"
                    negativeText = "取消"
                    positiveListener = {
                        delMessage(bean.messageId)
                    }
                }
            }
                    ?: run {
                        val fragment = ConfirmDialogFragment()
                        fragment.config = ConfirmDialogFragment.Config().apply {
                            message = "是否删除该消息？"
                            positiveText = "确定"
                            negativeText = "取消"
                            positiveListener = {
                                delMessage(bean.messageId)
                            }
                        }
                        fm.beginTransaction().add(fragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                    }

        } else if ("知道了" == btnTv) {
            delMessage(bean.messageId)
        } else if ("收到" == btnTv) {
            receiptFeedBack(bean.reserveId, bean.messageId)
        }
    }

    // A non-200 reply causes no refresh and no toast here, unlike rejectOrAgree, which shows the
    // server text.
    private fun delMessage(messageId: String) {
        val interfaces = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        val observable = interfaces.delQmessage(
                messageId
        )
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    if (it.message.code == "200") {
                        refresh()
                    }

                }, {
                    // A network or parse failure shows a fixed toast and leaves the list
                    // unchanged.
                    Toast.makeText(requireActivity(), "网络请求失败", Toast.LENGTH_SHORT).show()
                })
    }

    // Takes the row's reserveId as orderId and, like delMessage, refreshes only on a "200" code.
    private fun receiptFeedBack(orderId: String, messageId: String) {
        val interfaces = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        val observable = interfaces.receiptFeedBack(
                orderId,
                messageId
        )
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    if (it.message.code == "200") {
                        refresh()
                    }


                }, {
                    Toast.makeText(requireActivity(), "网络请求失败", Toast.LENGTH_SHORT).show()
                })
    }
}
