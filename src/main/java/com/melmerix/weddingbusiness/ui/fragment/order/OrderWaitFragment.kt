/*
 * Shows a paged list of pending order messages fetched from ApiService and lets the user accept,
 * reject, delete or acknowledge each one. initView wires the list's load-more and pull-to-refresh
 * callbacks to getList, which either replaces or appends to the adapter's data. The adapter calls
 * back into onOrderWaitRejectClick and onOrderWaitAgreeClick with the button's label and the row's
 * bean. Those handlers either fire an action request at once or first show a ConfirmDialogFragment
 * kept under one shared tag, whose positive button fires the request. Every action that gets code
 * "200" back ends with refresh(), which resets pageIndex and reloads the list from page 1.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.OrderWaitAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.model.OrderWaitBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_other_wait.*

class OrderWaitFragment : BaseFragment(), OrderWaitAdapter.IOnOrderWaitItemChildClick {
    // The page to request. Load-more increments it before fetching, refresh resets it to 1, and a
    // failed load-more rolls it back.
    private var pageIndex = 1
    // Page size sent with each list request.
    private var pageCount = 20
    // Created in initView. getList's callback and every action's refresh write through it, so none
    // of them may run before initView.
    private lateinit var mAdapter: OrderWaitAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_other_wait
    }

    // Registers this fragment as the adapter's button listener, so row clicks reach the two
    // onOrderWait handlers. It then starts the first load.
    override fun initView(view: View) {
        mAdapter = OrderWaitAdapter()
        mAdapter.setOnOrderWaitItemChildClick(this)
        recycler_view.setLoadChangeListener(object :MyLoadRecyclerView.OnLoadChangeListener{
            // The field is advanced before fetching. When page 2 is showing, scrolling requests
            // page 3. If that request fails, getList rolls the field back to 2, so the next scroll
            // asks for page 3 again.
            override fun onLoadMore() {
                pageIndex ++
                getList(pageIndex,pageCount,false)
            }

            override fun onRefresh() {
                refresh()
            }
        })
        recycler_view.setAdapter(mAdapter)
        refresh()
    }

    // Starts over from page 1 with isRefresh true, so the adapter's data is replaced rather than
    // appended.
    private fun refresh(){
        pageIndex = 1
        pageCount = 20
        getList(pageIndex,pageCount,true)
    }

    // The parameters shadow the fields of the same name. Inside the callbacks the field is reached
    // through this@OrderWaitFragment and compared with the page this request asked for.
    private fun getList(pageIndex:Int,pageCount:Int,isRefresh:Boolean){
        // reuse the cached service, or create it and cache it
        var mService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // The ids are read from shared preferences on every call. A missing key falls back to an
        // empty string, which is sent unchanged.
        var userId = SpUtils.getString(context,"userId","")
        var facilitatorId = SpUtils.getString(context,"facilitatorId","")
        // The subscription runs on the io scheduler and results arrive on the main thread, where
        // the view and adapter are touched. The stream passes through the base class's
        // bindToLifecycle transformer.
        mService.getReservesList(userId,facilitatorId,pageIndex,pageCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Any>())
            .subscribe({result ->
                var orderWaitBean = result as OrderWaitBean
                // The total and stopLoad are applied before the code check, so the loading
                // indicator ends even when the server replies with another code.
                recycler_view.setTotalCount(orderWaitBean.total)
                recycler_view.stopLoad()
                var  messageBean = orderWaitBean.message
                var  data = orderWaitBean.result
                // The list response's code is compared with the integer 200. The action requests
                // below compare their code with the string "200".
                if (messageBean.code == 200){
                    if (isRefresh) {
                        mAdapter.setNewData(data)
                    }else{
                        mAdapter.addData(data)
                    }
                }else if (!isRefresh && this@OrderWaitFragment.pageIndex == pageIndex){
                    this@OrderWaitFragment.pageIndex--
                }
            },{
                // A failed request ends the loading state and applies the same rollback rule as a
                // non-200 reply. It then shows a toast saying the network request failed.
                recycler_view.stopLoad()
                if (!isRefresh && this@OrderWaitFragment.pageIndex == pageIndex) this@OrderWaitFragment.pageIndex--
                Toast.makeText(requireActivity(),"网络请求失败",Toast.LENGTH_SHORT).show()
            })
    }

    // Accepts or rejects an order whose type is not 9. The accept button sends type "1" directly,
    // and the reject dialog sends "2". A "200" reply reloads the list; any other code shows the
    // server's inform text as a toast.
    private fun rejectOrAgree(orderId:String,type:String,messageId:String){
        var mService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        var userId = SpUtils.getString(context,"userId","")
        mService.receiptOrder(orderId,type,userId,messageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Any>())
            .subscribe({result ->
                var data = result as ResultMessage
                var messageBean = data.message
                if (messageBean.code.equals("200")){
                    refresh()
                }else{
                    var inform = data.message.inform
                    var toast =  Toast.makeText(requireActivity(),inform,Toast.LENGTH_SHORT)
                    toast.show()
                }
            },{
                Toast.makeText(requireActivity(),"网络请求失败",Toast.LENGTH_SHORT).show()
            })
    }

    // Same flow as rejectOrAgree, but for rows whose type is 9. It calls receiptReservedOrder with
    // the same "1" and "2" type values.
    private fun receiptReservedOrder(orderId:String,type:String,messageId:String){
        var mService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        var userId = SpUtils.getString(context,"userId","")
        mService.receiptReservedOrder(orderId,type,userId,messageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Any>())
            .subscribe({result ->
                var data = result as ResultMessage
                var messageBean = data.message
                if (messageBean.code.equals("200")){
                    refresh()
                }else{
                    var inform = data.message.inform
                    var toast =  Toast.makeText(requireActivity(),inform,Toast.LENGTH_SHORT)
                    toast.show()
                }
            },{
                Toast.makeText(requireActivity(),"网络请求失败",Toast.LENGTH_SHORT).show()
            })
    }

    // Dispatches on the label of the button the adapter reports, so the compared strings must
    // match the adapter's button text exactly: reject, delete message, got it and received. A
    // label that matches none of these does nothing.
    override fun onOrderWaitRejectClick(btnTv: String, bean: OrderWaitBean.ResultBean.DataBean) {
        if ("拒绝" == btnTv){
            // Rows of type 9 end in receiptReservedOrder; all other rows end in rejectOrAgree.
            // Both get the row's reserveId and messageId.
            if (bean.type == 9){
                val fragmentManager: FragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // Every dialog in this class shares this tag, so the child fragment manager holds
                // at most one confirm dialog. That dialog is reused across rows and actions.
                var attDialog = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")

                // A fragment under this tag that is not a ConfirmDialogFragment is detached in its
                // own transaction. A new dialog is then added by the else branch below.
                if (attDialog != null && attDialog !is ConfirmDialogFragment) {
                    fragmentManager.beginTransaction().detach(attDialog).commitNowAllowingStateLoss()
                }

                // When a dialog already exists, only its config is replaced, so its positive
                // button now acts on this row's bean. Nothing is added or committed in this
                // branch, and the transaction begun above stays unused.
                if (attDialog is ConfirmDialogFragment) {
                    attDialog.config = ConfirmDialogFragment.Config().apply {
                        message = "是否拒绝该订单？"
                        positiveText = "拒绝"
                        negativeText = "我再想想"
                        positiveListener = {
                            var orderId = bean.reserveId
                            receiptReservedOrder(orderId,"2",bean.messageId)
                        }
                    }
                } else {
                    // commitNowAllowingStateLoss runs the add immediately and does not throw if
                    // state was already saved. The cost is that the add may be missing after a
                    // state restore.
                    transaction.add(
                        ConfirmDialogFragment().apply {
                            config = ConfirmDialogFragment.Config().apply {
                                message = "是否拒绝该订单？"
                                positiveText = "拒绝"
                                negativeText = "我再想想"
                                positiveListener = {
                                    var orderId = bean.reserveId
                                    receiptReservedOrder(orderId,"2",bean.messageId)
                                }
                            }
                        },
                        "tag_att_confirm_dialog"
                    ).commitNowAllowingStateLoss()
                }
            }else {
                // Same dialog lookup and reuse as the type 9 branch, but the positive button calls
                // rejectOrAgree instead of receiptReservedOrder.
                val fragmentManager: FragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                var attDialog = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")

                if (attDialog != null && attDialog !is ConfirmDialogFragment) {
                    fragmentManager.beginTransaction().detach(attDialog).commitNowAllowingStateLoss()
                }

                if (attDialog is ConfirmDialogFragment) {
                    attDialog.config = ConfirmDialogFragment.Config().apply {
                        message = "是否拒绝该订单？"
                        positiveText = "拒绝"
                        negativeText = "我再想想"
                        positiveListener = {
                            var orderId = bean.reserveId
                            var messageId = bean.messageId
                            rejectOrAgree(orderId,"2",messageId)
                        }
                    }
                } else {
                    transaction.add(
                        ConfirmDialogFragment().apply {
                            config = ConfirmDialogFragment.Config().apply {
                                message = "是否拒绝该订单？"
                                positiveText = "拒绝"
                                negativeText = "我再想想"
                                positiveListener = {
                                    var orderId = bean.reserveId
                                    rejectOrAgree(orderId,"2",bean.messageId)
                                }
                            }
                        },
                        "tag_att_confirm_dialog"
                    ).commitNowAllowingStateLoss()
                }
            }
        }else if ("删除消息" == btnTv){
            // Delete asks for confirmation through the shared dialog. The got it label in the next
            // branch deletes the same message at once.
            val fragmentManager: FragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            var attDialog = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")

            if (attDialog != null && attDialog !is ConfirmDialogFragment) {
                fragmentManager.beginTransaction().detach(attDialog).commitNowAllowingStateLoss()
            }

            if (attDialog is ConfirmDialogFragment) {
                attDialog.config = ConfirmDialogFragment.Config().apply {
                    message = "是否删除该订单？"
                    positiveText = "确定"
                    negativeText = "取消"
                    positiveListener = {
                        var messageId = bean.messageId
                        delMessage(messageId)
                    }
                }
            } else {
                transaction.add(
                    ConfirmDialogFragment().apply {
                        config = ConfirmDialogFragment.Config().apply {
                            message = "是否删除该订单？"
                            positiveText = "确定"
                            negativeText = "取消"
                            positiveListener = {
                                var messageId = bean.messageId
                                delMessage(messageId)
                            }
                        }
                    },
                    "tag_att_confirm_dialog"
                ).commitNowAllowingStateLoss()
            }
        }else if("知道了" == btnTv){
            // Got it removes the message without a dialog. A "200" reply from delMessage reloads
            // the list.
            var messageId = bean.messageId
            delMessage(messageId)
        }else if("收到" == btnTv){
            // Received posts feedback for this row's reserveId and messageId without confirmation.
            var orderId = bean.reserveId
            receiptFeedBack(orderId,bean.messageId)
        }
    }

    // Mirrors the reject handler for the second button. Only the accept label behaves differently;
    // the delete, got it and received branches do the same as in onOrderWaitRejectClick.
    override fun onOrderWaitAgreeClick(btnTv: String, bean: OrderWaitBean.ResultBean.DataBean) {
        if ("接单" == btnTv){
            // For type 9 rows, a dialog first explains that the order is only reserved and becomes
            // confirmed after the wedding business links the user with the couple. Other types
            // skip the dialog.
            if (bean.type == 9){
                val fragmentManager: FragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                var attDialog = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")

                if (attDialog != null && attDialog !is ConfirmDialogFragment) {
                    fragmentManager.beginTransaction().detach(attDialog).commitNowAllowingStateLoss()
                }

                if (attDialog is ConfirmDialogFragment) {
                    attDialog.config = ConfirmDialogFragment.Config().apply {
                        // On this branch's positive button, receiptReservedOrder gets type "1".
                        // The reject path sends "2" to the same request.
                        message = "该订单仅为预留单，接单后需要婚庆商家将 您的身份与新人信息进行关联后方为确认订单，同时请主动与商家沟通确认"
                        positiveText = "接单"
                        negativeText = "取消"
                        positiveListener = {
                            var orderId = bean.reserveId
                            receiptReservedOrder(orderId,"1",bean.messageId)
                        }
                    }
                } else {
                    transaction.add(
                        ConfirmDialogFragment().apply {
                            config = ConfirmDialogFragment.Config().apply {
                                message = "该订单仅为预留单，接单后需要婚庆商家将 您的身份与新人信息进行关联后方为确认订单，同时请主动与商家沟通确认"
                                positiveText = "接单"
                                negativeText = "取消"
                                positiveListener = {
                                    var orderId = bean.reserveId
                                    receiptReservedOrder(orderId,"1",bean.messageId)
                                }
                            }
                        },
                        "tag_att_confirm_dialog"
                    ).commitNowAllowingStateLoss()
                }
            }else {
                // A type other than 9 is accepted immediately with type "1". No dialog is shown.
                var orderId = bean.reserveId
                rejectOrAgree(orderId, "1", bean.messageId)
            }
        }else if ("删除消息" == btnTv){
            val fragmentManager: FragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            var attDialog = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")

            if (attDialog != null && attDialog !is ConfirmDialogFragment) {
                fragmentManager.beginTransaction().detach(attDialog).commitNowAllowingStateLoss()
            }

            if (attDialog is ConfirmDialogFragment) {
                attDialog.config = ConfirmDialogFragment.Config().apply {
                    message = "是否删除该订单？"
                    positiveText = "确定"
                    negativeText = "取消"
                    positiveListener = {
                        var messageId = bean.messageId
                        delMessage(messageId)
                    }
                }
            } else {
                transaction.add(
                    ConfirmDialogFragment().apply {
                        config = ConfirmDialogFragment.Config().apply {
                            message = "是否删除该订单？"
                            positiveText = "确定"
                            negativeText = "取消"
                            positiveListener = {
                                var messageId = bean.messageId
                                delMessage(messageId)
                            }
                        }
                    },
                    "tag_att_confirm_dialog"
                ).commitNowAllowingStateLoss()
            }
        }else if("知道了" == btnTv){
            delMessage(bean.messageId)
        }else if("收到" == btnTv){
            var orderId = bean.reserveId
            receiptFeedBack(orderId,bean.messageId)
        }
    }

    // Deletes a message by its id. On "200" the whole list reloads from page 1; otherwise the
    // server's inform text is shown as a toast.
    private fun delMessage(messageId:String){
        var mService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        mService.delQmessage(messageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Any>())
            .subscribe({result ->
                var data = result as ResultMessage
                var messageBean = data.message
                if (messageBean.code.equals("200")){
                    refresh()
                }else{
                    Toast.makeText(requireActivity(),data.message.inform,Toast.LENGTH_SHORT).show()
                }
            },{
                Toast.makeText(requireActivity(),"网络请求失败",Toast.LENGTH_SHORT).show()
            })
    }

    // Reports receipt of an order. Unlike the other actions, a non-200 reply is ignored without
    // any toast; only a failed request shows one.
    private fun receiptFeedBack(orderId:String,messageId:String){
        var mService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        mService.receiptFeedBack(orderId,messageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<Any>())
            .subscribe({result ->
                var data = result as ResultMessage
                var messageBean = data.message
                if (messageBean.code.equals("200")){
                   refresh()
                }
            },{
                Toast.makeText(requireActivity(),"网络请求失败",Toast.LENGTH_SHORT).show()
            })
    }

    // Left empty because initView already starts the first load through refresh().
    override fun lazyLoad() {

    }

}
