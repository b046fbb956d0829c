/*
 * Shows the facilitator's list of client-source records, where each row can be confirmed, rejected
 * or sent, once the server says this facilitator's account may use the feature. Startup runs
 * through getInfo. If the account is enabled, it builds the adapter, wires the row buttons and
 * loads the list; if not, it shows a panel offering registration or a partner application. Every
 * network call subscribes on the IO scheduler, delivers on the main thread and is bound to the
 * activity lifecycle, and the facilitator and user ids are read from SpUtils on each call. All
 * dialogs share one fragment tag, so an attached dialog is reconfigured rather than stacked, and
 * successful status changes and sends reload the list through getSourceList.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.singapore

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.SourceSureAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.model.FacStateBean
import com.melmerix.weddingbusiness.model.MessageCommonBean
import com.melmerix.weddingbusiness.model.SourceSureBean
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_source_sure.*
import org.jetbrains.anko.startActivity

class SourceSureActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_source_sure
    }

    /**
     * Assigned only inside getInfo's enabled branch, so getSourceList and the row handlers must
     * not run before that branch has executed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: SourceSureAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener { finish() }
        tv_title.text = "客源确认"
        // Nothing else is set up here; the list, its adapter and the apply panel all wait for the
        // status response.
        getInfo()
    }

    /**
     * Replaces the adapter's whole data set with the facilitator's records; it is the single
     * reload path, used by the first load, pull-to-refresh and the success branches of
     * setSourceStatus and send.
     */
    internal fun getSourceList() {
        MainRetrofit.getApiService2().getSourceSureList(SpUtils.getString(this, "facilitatorId", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<SourceSureBean>(ActivityEvent.DESTROY))
                .subscribe({ dataBean ->
                    recycler_view.stopLoad()
                    // stopLoad runs first on both outcomes so the refresh indicator always ends; a
                    // non-200 code keeps the previous rows and shows no message.
                    if (dataBean.message.code == 200) {
                        mAdapter.setNewData(dataBean.data)
                    }
                }
                ) { throwable ->
                    recycler_view.stopLoad()
                    Toast.makeText(this, ExceptionHandle.handleException(throwable), Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * Submits a partner application for the stored facilitator id; a 200 code opens a one-button
     * acknowledgement dialog, while any other code toasts the server's inform text.
     */
    internal fun applyBusinessPartner() {
        MainRetrofit.getApiService2().applyBusinessPartner(SpUtils.getString(this, "facilitatorId", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<MessageCommonBean>(ActivityEvent.DESTROY))
                .subscribe({ dataBean ->
                    if (dataBean.message.code == 200) {
                        val manager = supportFragmentManager
                        // Looking up the shared tag lets an attached confirm dialog be reused
                        // instead of adding a second fragment under the same tag.
                        val prev = manager.findFragmentByTag("tag_att_confirm_dialog")

                        // A fragment of another type holding the tag is detached synchronously
                        // before the new dialog is added.
                        if (prev != null && prev !is ConfirmDialogFragment) {
                            manager.beginTransaction().detach(prev).commitNowAllowingStateLoss()
                        }
                        // On this branch only the Config object is swapped on the existing
                        // instance; no fragment transaction runs.
                        if (prev is ConfirmDialogFragment) {
                            prev.config = ConfirmDialogFragment.Config().apply {
                                title = "您的申请已提交，平台客服会尽快 与您沟通"
                                negativeText = "知道了"
                            }
                        } else {
                            // commitNowAllowingStateLoss runs the add synchronously and does not
                            // throw if the activity state has already been saved, which can happen
                            // because this callback arrives asynchronously.
                            manager.beginTransaction().add(ConfirmDialogFragment().apply {
                                config = ConfirmDialogFragment.Config().apply {
                                    title = "您的申请已提交，平台客服会尽快 与您沟通"
                                    negativeText = "知道了"
                                }
                            }, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }
                    } else {
                        Toast.makeText(this, dataBean.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }
                ) { throwable -> Toast.makeText(this, ExceptionHandle.handleException(throwable), Toast.LENGTH_SHORT).show() }
    }


    /**
     * @param cashbackId 返现id
     * @param state 1 确认，2 拒绝
     */
    internal fun setSourceStatus(cashbackId: String, state: String) {
        // The first argument is a fixed "1" and the last an empty string, so only cashbackId and
        // state vary; the id sent here is the stored user id, not the facilitator id used by the
        // list calls.
        MainRetrofit.getApiService2().setSourceStatus("1", SpUtils.getString(this, "userId", ""), cashbackId, state, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<MessageCommonBean>(ActivityEvent.DESTROY))
                .subscribe({ dataBean ->
                    if (dataBean.message.code == 200) {
                        Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show()
                        // Reloading after success makes the rows reflect the server's new state
                        // instead of patching the adapter locally.
                        getSourceList()
                    } else {
                        Toast.makeText(this, dataBean.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }
                ) { throwable -> Toast.makeText(this, ExceptionHandle.handleException(throwable), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Starts the send action for one row with type "0"; a 200 code reloads the list and toasts
     * success, and any other code toasts the server's inform text.
     */
    internal fun send(cashbackId: String, type: String, pos: Int) {
        // 按接口类型缓存 ApiService
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    // The service is cached in ImMainRetrofit's shared map, keyed by interface
                    // class; if the entry is absent or not an ApiService, a new instance is
                    // created and stored, so later calls here and in getInfo reuse it.
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Placing observeOn before subscribeOn still delivers results on the main thread, because
        // subscribeOn affects the upstream subscription wherever it appears; bindToLifecycle ends
        // the stream at the lifecycle event that matches the one where it was subscribed.
        service.customerInitiation(cashbackId, type, SpUtils.getString(this, "userId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<MessageCommonBean>())
                .subscribe({ dataBean ->
                    if (dataBean.message.code == 200) {
                        getSourceList()
                        Toast.makeText(this, "发起成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, dataBean.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }) { throwable -> Toast.makeText(this, ExceptionHandle.handleException(throwable), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Asks the server whether the stored facilitator may use this screen and builds the UI from
     * the answer; a non-200 code changes no views and shows no message.
     */
    private fun getInfo() {
        // 按接口类型缓存 ApiService
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        service
                .getFacStatus(SpUtils.getString(this, "facilitatorId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<FacStateBean>())
                .subscribe({ infoBean ->
                    if (infoBean.message.code == 200) {
                        if (infoBean.isResult) {
                            recycler_view.visibility = View.VISIBLE
                            ll_not.visibility = View.GONE
                            // Created here rather than in initView, so mAdapter exists only on
                            // this path.
                            mAdapter = SourceSureAdapter()
                            recycler_view.setAdapter(mAdapter)
                            // Pull-to-refresh reloads the full list through getSourceList.
                            recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
                                override fun onRefresh() {
                                    getSourceList()
                                }

                                override fun onLoadMore() {

                                }
                            })
                            // The empty layout is attached to rootView and appears when setNewData
                            // receives no rows.
                            mAdapter.setEmptyView(R.layout.layout_empty_view, rootView)
                            // Child clicks dispatch by view id. Reject goes straight to the server
                            // with state "2", confirm asks first in a dialog, and send starts the
                            // send request; each branch reads cashbackId from mAdapter.data at the
                            // clicked index.
                            mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                                when (view.id) {
                                    R.id.btn_reject -> setSourceStatus(mAdapter.data[i].cashbackId, "2")
                                    // Confirming is gated behind a two-button dialog warning that
                                    // a confirmed source incurs a commission under the contract;
                                    // only its positive button calls setSourceStatus with state
                                    // "1".
                                    R.id.btn_sure -> {
                                        val cashbackId = mAdapter.data[i].cashbackId
                                        val manager = supportFragmentManager
                                        val prev = manager.findFragmentByTag("tag_att_confirm_dialog")

                                        if (prev != null && prev !is ConfirmDialogFragment) {
                                            manager.beginTransaction().detach(prev).commitNowAllowingStateLoss()
                                        }
                                        if (prev is ConfirmDialogFragment) {
                                            prev.config = ConfirmDialogFragment.Config().apply {
                                                title = "是否确认客源？"
                                                message = "该客源一旦被确认，即视为从婚礼桥平台获取的客源， 将按照合同约定给予平台佣金，请谨慎确认！"
                                                positiveText = "确认"
                                                negativeText = "返回"
                                                // The row's cashbackId is read when the dialog is
                                                // built, not when the positive button is pressed.
                                                positiveListener = { setSourceStatus(cashbackId, "1") }

                                            }

                                        } else {
                                            manager.beginTransaction().add(ConfirmDialogFragment().apply {
                                                config = ConfirmDialogFragment.Config().apply {
                                                    title = "是否确认客源？"
                                                    message = "该客源一旦被确认，即视为从婚礼桥平台获取的客源， 将按照合同约定给予平台佣金，请谨慎确认！"
                                                    positiveText = "确认"
                                                    negativeText = "返回"
                                                    positiveListener = { setSourceStatus(cashbackId, "1") }

                                                }

                                            }, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                                        }

                                    }
                                    // For example, tapping send on the third row passes
                                    // data[2].cashbackId, type "0" and pos 2.
                                    R.id.btn_send -> send(mAdapter.data[i].cashbackId, "0", i)
                                }
                            }
                            // The first load runs only after the adapter and its listeners exist,
                            // so its response has an adapter to fill.
                            getSourceList()
                        } else {
                            // When the account is not enabled, the list is hidden, and the panel's
                            // button decides between registration and an application.
                            recycler_view.visibility = View.GONE
                            ll_not.visibility = View.VISIBLE
                            tv_apply_business.setOnClickListener {
                                //是否注册
                                if (TextUtils.isEmpty(SpUtils.getString(this, "facilitatorId", ""))) {
                                    // With no stored facilitator id, the dialog offers
                                    // registration, and its positive button opens
                                    // LoginCodeActivity; this path makes no server call.
                                    val manager = supportFragmentManager
                                    val prev = manager.findFragmentByTag("tag_att_confirm_dialog")

                                    if (prev != null && prev !is ConfirmDialogFragment) {
                                        manager.beginTransaction().detach(prev).commitNowAllowingStateLoss()
                                    }
                                    if (prev is ConfirmDialogFragment) {
                                        prev.config = ConfirmDialogFragment.Config().apply {
                                            title = "还未注册，请先去注册"
                                            positiveText = "点击注册"
                                            negativeText = "返回"
                                            positiveListener = { startActivity<LoginCodeActivity>() }
                                        }
                                    } else {
                                        manager.beginTransaction().add(ConfirmDialogFragment().apply {
                                            config = ConfirmDialogFragment.Config().apply {
                                                title = "还未注册，请先去注册"
                                                positiveText = "点击注册"
                                                negativeText = "返回"
                                                positiveListener = { startActivity<LoginCodeActivity>() }
                                            }
                                        }, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                                    }
                                } else {
                                    // When a facilitator id is stored, the application goes
                                    // straight to the server without a confirmation dialog.
                                    applyBusinessPartner()
                                }
                            }
                        }
                    }
                }) { throwable -> Toast.makeText(this, ExceptionHandle.handleException(throwable), Toast.LENGTH_SHORT).show() }
    }

}
