/*
 * Shows the customer sources assigned to the facilitator whose id is stored in SharedPreferences,
 * and lets the user act on each one. On view creation, getInfo asks the server for that
 * facilitator's status. If the facilitator is a partner, it builds the adapter, wires the row
 * buttons and loads the list through getSourceList. Otherwise it shows a panel whose button either
 * prompts registration or calls applyBusinessPartner. Every dialog shares the child-fragment tag
 * "tag_att_confirm_dialog", and the ids are read from SpUtils with an empty-string default.
 */
package com.melmerix.weddingbusiness.ui.fragment.sure

import android.view.View
import android.widget.Toast
import android.text.TextUtils

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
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

import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_source_sure.*

import org.jetbrains.anko.internals.AnkoInternals

class SourceSureFragment : BaseFragment() {
    /**
     * Assigned only in the partner branch of getInfo's success callback. Reading it earlier throws
     * UninitializedPropertyAccessException, so getSourceList and the row listeners depend on that
     * branch having run first.
     */
    private lateinit var mAdapter: SourceSureAdapter

    /**
     * The layout supplies recycler_view, ll_not and tv_apply_business, which the synthetic import
     * exposes as properties.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_source_sure
    }

    /**
     * The list is not set up here; it waits until getInfo gets an answer from the server.
     */
    override fun initView(view: View) {
        getInfo()
    }

    override fun lazyLoad() {
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread. It is bound until
     * DESTROY_VIEW, so the callbacks do not touch recycler_view after the view is gone.
     */
    fun getSourceList(){
        MainRetrofit.apiService_2.getSourceSureList( SpUtils.getString(context, "facilitatorId",""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<SourceSureBean>(FragmentEvent.DESTROY_VIEW))
            .subscribe({
               // stopLoad is called on both success and error so the refresh indicator always
               // ends.
               recycler_view.stopLoad()
                // Any code other than 200 leaves the current rows unchanged and shows nothing. On
                // 200, setNewData replaces the whole list.
                if(it.message.code==200){
                    mAdapter.setNewData(it.data)
                }

            },{
                recycler_view.stopLoad()
                Toast.makeText(requireActivity(),ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Submits a partner application for the stored facilitator id. On 200 it shows an
     * acknowledgement dialog that has only a negative button; otherwise it toasts the server's
     * inform text.
     */
    fun applyBusinessPartner(){
        MainRetrofit.apiService_2.applyBusinessPartner( SpUtils.getString(context, "facilitatorId",""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.message.code==200){
                    var fragmentManager = childFragmentManager

                    var fragment =
                        fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                    // A fragment under the shared tag that is not a dialog is detached before a
                    // dialog is added under the same tag.
                    if (fragment != null && fragment !is ConfirmDialogFragment) {
                        fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
                    }

                    // An existing dialog under the tag is reused by replacing its config, instead
                    // of adding a second instance.
                    if (fragment is ConfirmDialogFragment) {
                        fragment.config = ConfirmDialogFragment.Config().apply {
                            title = "您的申请已提交，平台客服会尽快 与您沟通"
                            negativeText = "知道了"
                        }
                    } else {
                        var transaction = fragmentManager.beginTransaction()
                        ConfirmDialogFragment().apply {
                            config = ConfirmDialogFragment.Config().apply {
                                title = "您的申请已提交，平台客服会尽快 与您沟通"
                                negativeText = "知道了"
                            }
                        }.also {
                            // commitNowAllowingStateLoss runs the transaction immediately and does
                            // not throw if the fragment's state has already been saved.
                            transaction.add(it, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }
                    }

                }else{
                    Toast.makeText(requireActivity(),it.message.inform,Toast.LENGTH_SHORT).show()
                }

            },{
                Toast.makeText(requireActivity(),ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * The first argument is fixed at "1" and the last at "". The row listeners pass state "1" for
     * a confirmed source and "2" for a rejected one. The outcome is reported only by a toast.
     */
    fun setSourceStatus(cashbackId:String,state:String){
        MainRetrofit.apiService_2.setSourceStatus("1",SpUtils.getString(context, "userId",""),cashbackId,state,"")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.message.code==200){
                    Toast.makeText(requireActivity(),"成功",Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(requireActivity(),it.message.inform,Toast.LENGTH_SHORT).show()
                }

            },{
                Toast.makeText(requireActivity(),ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Calls customerInitiation through the IM module's Retrofit with type "0", as the btn_send
     * handler passes it. On 200 it reloads the whole list through getSourceList, which requires
     * mAdapter to be set.
     */
    fun send(cashbackId:String,type: String,pos:Int) {
        // reuse the cached API instance, creating and caching it on first use
        val apiClass = ApiService::class
        // as? yields null if the map holds something other than an ApiService. In that case a new
        // instance is created and overwrites the entry.
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        service.customerInitiation( cashbackId,type,SpUtils.getString(context, "userId",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<MessageCommonBean>())
            .subscribe({
                if(it.message.code==200){
                    getSourceList()
                    Toast.makeText(requireActivity(),"发起成功",Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(requireActivity(),it.message.inform,Toast.LENGTH_SHORT).show()
                }
            },{
                Toast.makeText(requireActivity(),ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()

            })
    }
    /**
     * Chooses between the list and the not-partner panel based on isResult. A non-200 response
     * changes neither view.
     */
    private fun getInfo() {
        // reuse the cached API instance, creating and caching it on first use
        val apiClass = ApiService::class
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        service.getFacStatus(SpUtils.getString(context, "facilitatorId",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<FacStateBean>())
            .subscribe({
                if(it.message.code==200){
                    if(it.isResult){
                        recycler_view.visibility=View.VISIBLE
                        ll_not.visibility=View.GONE

                        // A new adapter is built on each successful partner response, and all
                        // listeners below read mAdapter at click time.
                        mAdapter = SourceSureAdapter()
                        mAdapter.run {
                            recycler_view.setAdapter(this)
                            // Pull-to-refresh refetches the full list; onLoadMore does nothing, so
                            // there is no paging.
                            recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
                                override fun onRefresh() {
                                    getSourceList()
                                }
                                override fun onLoadMore() {
                                }
                            })

                            // The empty layout is shown when setNewData delivers no rows.
                            setEmptyView(R.layout.layout_empty_view, rootView)
                            // i is the clicked adapter position, used to read that row's
                            // cashbackId from mAdapter.data.
                            setOnItemChildClickListener { adapter, view, i ->
                                when(view.id){
                                    R.id.btn_sure->{
                                        var fragmentManager = childFragmentManager

                                        var fragment =
                                            fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                                        if (fragment != null && fragment !is ConfirmDialogFragment) {
                                            fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
                                        }

                                        if (fragment is ConfirmDialogFragment) {
                                            fragment.config = ConfirmDialogFragment.Config().apply {
                                                title = "是否确认客源？"
                                                message="该客源一旦被确认，即视为从喜事通平台获取的客源， 将按照合同约定给予平台佣金，请谨慎确认！"
                                                positiveText = "确认"
                                                negativeText = "返回"
                                                // Only the positive button confirms the source. For
                                                // example, tapping btn_sure on row 2 and then
                                                // pressing positive sends row 2's cashbackId with
                                                // state "1".
                                                positiveListener = {
                                                    setSourceStatus(mAdapter.data[i].cashbackId,"1")
                                                }

                                            }
                                        } else {
                                            var transaction = fragmentManager.beginTransaction()
                                            ConfirmDialogFragment().apply {
                                                config = ConfirmDialogFragment.Config().apply {
                                                    title = "是否确认客源？"
                                                    message="该客源一旦被确认，即视为从喜事通平台获取的客源， 将按照合同约定给予平台佣金，请谨慎确认！"
                                                    positiveText = "确认"
                                                    negativeText = "返回"
                                                    positiveListener = {
                                                        setSourceStatus(mAdapter.data[i].cashbackId,"1")
                                                    }

                                                }
                                            }.also {
                                                transaction.add(it, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                                            }
                                        }

                                    }
                                    R.id.btn_send ->{
                                        // btn_send starts a customer initiation for the clicked
                                        // row with no confirmation dialog.
                                        send( mAdapter.data[i].cashbackId,"0",i)
                                    }
                                    R.id.btn_reject->{
                                        // Rejection sends state "2" straight away, with no dialog.
                                        setSourceStatus(mAdapter.data[i].cashbackId,"2")

                                    }
                                }
                            }
                        }

                        // This first load must come after mAdapter is assigned above, because
                        // getSourceList writes into it.
                        getSourceList()
                    }else{
                        recycler_view.visibility=View.GONE
                        ll_not.visibility=View.VISIBLE
                        tv_apply_business.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                // An absent facilitatorId reads as "" and leads to the
                                // registration prompt; any stored id goes on to
                                // applyBusinessPartner.
                                if(TextUtils.isEmpty(SpUtils.getString(context, "facilitatorId",""))){
                                    var fragmentManager = childFragmentManager

                                    var fragment =
                                        fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                                    if (fragment != null && fragment !is ConfirmDialogFragment) {
                                        fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
                                    }

                                    if (fragment is ConfirmDialogFragment) {
                                        fragment.config = ConfirmDialogFragment.Config().apply {
                                            title = "还未注册，请先去注册"
                                            positiveText = "点击注册"
                                            negativeText = "返回"
                                            // Opens LoginCodeActivity with no intent extras.
                                            positiveListener={
                                                AnkoInternals.internalStartActivity(requireActivity(), LoginCodeActivity::class.java, emptyArray())
                                            }

                                        }
                                    } else {
                                        var transaction = fragmentManager.beginTransaction()
                                        ConfirmDialogFragment().apply {
                                            config = ConfirmDialogFragment.Config().apply {
                                                title = "还未注册，请先去注册"
                                                positiveText = "点击注册"
                                                negativeText = "返回"
                                                positiveListener={
                                                    AnkoInternals.internalStartActivity(requireActivity(), LoginCodeActivity::class.java, emptyArray())
                                                }
                                            }
                                        }.also {
                                            transaction.add(it, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                                        }
                                    }
                                }else{
                                    applyBusinessPartner()
                                }

                            }
                        })
                    }
                }

            },{
                // On a network or parsing failure only a toast appears, and both views keep their
                // inflated visibility.
                Toast.makeText(requireActivity(),ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

}
