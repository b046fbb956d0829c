/*
 * Shows a paged list of records for one user, whose id comes in the launching intent, and lets
 * each row ask a second service to reveal a phone number. Pull-to-refresh and load-more on the
 * recycler view both go through getAgainFullRefund. That call replaces or appends adapter data and
 * then stops whichever indicator is running. The pageIndex field is shared state between the list
 * callbacks, refresh and the failure path, which winds it back. A phone request answered with code
 * 203 opens a confirm dialog whose positive button leads to the dialer through a permission check.
 */
package com.melmerix.weddingbusiness.ui.activity.record

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CustomersRecordChildAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.model.CustomersRecordBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_customers_record_child.*
import org.jetbrains.anko.toast
import kotlin.reflect.KClass

/**
 * 	重单退款单个客源列表（子条目）
 */
class CustomersRecordChildActivity : BaseActivity() {
    /**
     * Created in initView. Its data list is what lookPhoneNum reads item ids from, so it must hold
     * the rows currently on screen.
     */
    private lateinit var mAdapter: CustomersRecordChildAdapter
    /**
     * Next page to request, starting at 1. Load-more raises it before the request; a failed
     * load-more lowers it again.
     */
    private var pageIndex = 1
    private var pageCount = 20
    private var mUserId = "0"
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The !! throws if the intent has no "userId" extra, so the activity can't start without
        // one.
        mUserId = intent.getStringExtra("userId")!!

        mAdapter = CustomersRecordChildAdapter()
        rv_record_child.adapter = mAdapter
        rv_record_child.setLoadChangeListener(object :MyLoadRecyclerView.OnLoadChangeListener{
            override fun onLoadMore() {
               // The counter goes up before the request. For example, from page 1 this asks for
               // page 2, and a failure sets it back to 1 so the next load-more asks for 2 again.
               pageIndex ++
                getAgainFullRefund(mUserId,pageIndex,pageCount,false)
            }

            override fun onRefresh() {
               refresh()
            }

        })

        // Only the phone button is handled; taps on other child views fall through the when.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.btn_look_phone ->{
                   var id = mAdapter.data[position].id
                    lookPhoneNum(id)
                }
            }
        }
        // Shown by the adapter while its data is empty, for example after a refresh that returns
        // no rows.
        mAdapter.setEmptyView(R.layout.layout_empty_view,rv_record_child)
        img_back.setOnClickListener {
            finish()
        }
        // The first load runs as a refresh, so its result replaces the adapter data instead of
        // appending to it.
        refresh()
    }

    private fun refresh(){
        // Both paging values go back to their first-page defaults, so a refresh always restarts
        // from page 1 with 20 rows.
        pageIndex = 1
        pageCount = 20
        getAgainFullRefund(mUserId,pageIndex,pageCount,true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_customers_record_child
    }


    /**
     * The pageIndex parameter shadows the field, so the request uses the value passed in. The
     * isRefresh flag decides between replacing and appending the data.
     */
    private fun getAgainFullRefund(userId:String,pageIndex:Int,pageCount:Int,isRefresh:Boolean){
        MainRetrofit.apiService_2
                .getAgainFullRefund(userId,pageIndex,pageCount)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object :Consumer<CustomersRecordBean>{
                    override fun accept(t: CustomersRecordBean) {
                        // The total is passed on before the code is checked, so it is updated even
                        // when the reply is rejected.
                        rv_record_child.setTotalCount(t.iTotalCount)
                        var status = t.message
                        // Only code 200 touches the list. Any other code leaves the adapter as it
                        // is, stops the indicators and steps a load-more page back.
                        if(status.code == 200){
                            if(isRefresh){
                                // The has-data flag is set only on refresh; appended pages leave
                                // it unchanged.
                                if(t.data.size >0){
                                    rv_record_child.setHasData(true)
                                }else{
                                    rv_record_child.setHasData(false)
                                }
                                mAdapter.setNewData(t.data)
                            }else{
                                mAdapter.addData(t.data)
                            }
                            // The indicator to stop is chosen by whether the swipe spinner is
                            // showing, not by isRefresh.
                            if(rv_record_child.fresh.isRefreshing){
                                rv_record_child.setFresh(false)
                            }else{
                                rv_record_child.stopLoad()
                            }

                        }else{
                            onListLoadFailed(isRefresh)
                        }
                    }

                },object :Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                        onListLoadFailed(isRefresh)
                        toast(ExceptionHandle.handleException(t))
                    }

                })
    }

    /**
     * Shared by the rejected-reply path and the error path, so both restore paging and indicators
     * in the same way.
     */
    private fun onListLoadFailed(isRefresh: Boolean){
        // A failed load-more steps back so the same page is asked for again.
        if(!isRefresh){
            pageIndex --
        }
        if(rv_record_child.fresh.isRefreshing){
            rv_record_child.setFresh(false)
        }else{
            rv_record_child.stopLoad()
        }
    }

    private fun lookPhoneNum(id:String){
        // The as? cast gives null both when no entry exists and when the stored entry is not an
        // ApiService; in either case a new service is created and stored.
        val apiClass: KClass<ApiService> = ApiService::class
        // reuse the cached service instance, or create one and cache it
        val service = (ImMainRetrofit.mApiMap[apiClass] as? ApiService)
                ?: ImMainRetrofit.retrofit.create(apiClass.java).also {
                    ImMainRetrofit.mApiMap[apiClass] = it
                }
        // Both ids besides the row id are read from SpUtils preferences at call time.
        service.lookPhoneNum(id,SpUtils.getString(this,"facilitatorId",""),
                SpUtils.getString(this,"userId",""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(object :Consumer<ResultMessage>{
                    override fun accept(t: ResultMessage) {
                        var info = t.message
                        // The reply code is compared as a string here, unlike the integer code
                        // checked in the list request.
                        when(info.code){
                            "200" ->{
                                toast("已放入我都客源")
                            }
                            "203" ->{
                                val fragmentManager = supportFragmentManager
                                val fragment = fragmentManager.findFragmentByTag(
                                        "tag_att_confirm_dialog")
                                // A fragment under the dialog tag that is not a
                                // ConfirmDialogFragment is detached. Because it fails the next
                                // check, a new dialog is then added under the same tag.
                                if (fragment != null && fragment !is ConfirmDialogFragment) {
                                    fragmentManager.beginTransaction().detach(fragment)
                                            .commitNowAllowingStateLoss()
                                }
                                // An existing dialog is reused: only its config is replaced and
                                // nothing new is added.
                                if (fragment is ConfirmDialogFragment) {
                                    val config = ConfirmDialogFragment.Config()
                                    config.message = info.inform
                                    config.positiveText = "前去开通"
                                    config.negativeText = "以后再说"
                                    config.positiveListener = { call("13800000000") }
                                    fragment.config = config
                                } else {
                                    var dialog = ConfirmDialogFragment()
                                    val config = ConfirmDialogFragment.Config()
                                    config.message = info.inform
                                    config.positiveText = "前去开通"
                                    config.negativeText = "以后再说"
                                    config.positiveListener = { call("13800000000") }
                                    dialog.config = config
                                    // Committing now with state loss allowed lets the dialog be
                                    // added even after the activity state has been saved.
                                    fragmentManager.beginTransaction()
                                            .add(dialog, "tag_att_confirm_dialog")
                                            .commitNowAllowingStateLoss()
                                }

                            }
                            else ->{
                                toast(info.inform)
                            }
                        }
                    }
                },object :Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                        toast(ExceptionHandle.handleException(t))
                    }
                })
    }

    fun call(telPhone:String){
        // Returns true only if the permission was already granted. Otherwise it asks for it and
        // nothing is dialled, so the user has to press the button again once permission is given.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, 10111)) {
            val intent =  Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+telPhone));
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

    }

    /**
     * The request code is not read anywhere else in this activity, so the permission result is not
     * acted on.
     */
    private fun checkReadPermission(permission: String, requestCode: Int):Boolean {
        var flag = true
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            flag = false
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        }
        return flag
    }
}
