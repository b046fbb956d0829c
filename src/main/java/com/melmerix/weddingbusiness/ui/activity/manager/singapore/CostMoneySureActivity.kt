/*
 * Shows the cashback amounts for the facilitator id stored in SpUtils and lets the user send,
 * confirm or reject each one. initView wires the row buttons either to SendMoneyDialogFragment or
 * to a direct status request. The dialog's commit either posts the amount straight away or first
 * uploads a voucher image and then posts with the returned value. Each successful change reloads
 * the whole list through getCostSureList, which is also the pull-to-refresh handler. Callbacks
 * index mAdapter.data by the clicked position, so they read whatever row holds that position when
 * they run.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.singapore

import android.os.Bundle
import android.text.TextUtils

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CostMoneySureAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.SendMoneyDialogFragment
import com.melmerix.weddingbusiness.ui.activity.PhotoActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_cost_money_sure.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CostMoneySureActivity : BaseActivity() {

    /**
     * Assigned in initView before any listener or request can reach it.
     */
    private lateinit var mAdapter: CostMoneySureAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_cost_money_sure;
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener {
            finish()
        }
        tv_title.text = "金额确认"
        mAdapter = CostMoneySureAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view,recycler_view)
        // Only pull-to-refresh reloads; onLoadMore is empty, so the list is always fetched whole
        // in one request.
        recycler_view.loadChangeListener = object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                getCostSureList()
            }

            override fun onLoadMore() {

            }
        }
        recycler_view.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.btn_send ->{
                    // Send always opens the dialog with state 0, whatever the row's moneyState.
                    showCostDialog(position,0)
                }
                R.id.btn_sure ->{
                    // States 0, 3, 8 and 9 open the dialog and pass that state on; state 1 sets
                    // the status to "1" directly; a tap on any other state does nothing.
                    when(mAdapter.data[position].moneyState){
                        0,3,8,9 ->{
                            showCostDialog(position,mAdapter.data[position].moneyState)
                        }
                        1 ->{
                            setMoneyStatus(mAdapter.data[position].cashbackId, "1")
                        }
                    }

                }
                R.id.btn_reject ->{
                    // Reject acts only in state 1, sending status "2"; in every other state the
                    // tap is ignored.
                    when(mAdapter.data[position].moneyState){
                        1 ->{
                            setMoneyStatus(mAdapter.data[position].cashbackId, "2")
                        }
                    }

                }
                R.id.tv_card ->{
                    // moneyVoucher is split on commas, so "a,b" gives two images and the viewer
                    // opens at index 0; an empty string still yields one empty entry.
                    val voucher = mAdapter.data[position].moneyVoucher
                    val vouchers = voucher.split(",")
                    val imgs = arrayListOf<String>()
                    imgs.clear()
                    for (s in vouchers) {
                        imgs.add(s)
                    }
                    startActivity<PhotoActivity>("imgs" to imgs, "now" to 0)
                }
            }
        }
        getCostSureList()
    }

    private fun showCostDialog(position: Int ,state :Int) {
        var fragment = SendMoneyDialogFragment()
        val bundle = Bundle()
        bundle.putString("name", mAdapter.data[position].name)
        bundle.putString("phone", mAdapter.data[position].phone)
        bundle.putString("weddingtime", mAdapter.data[position].weddingTime)
        bundle.putString("createtime", mAdapter.data[position].createTime)
        // The listener captures position and fragment, so the commit posts against the row at that
        // position and can dismiss this same dialog.
        bundle.putInt("state", state)
        fragment.setOnCommitClickListener(object : SendMoneyDialogFragment.IOnCommitClickListener {
            override fun onCommit(money: String, imgPath: String) {
                // With no image, fileIds is sent as an empty string; otherwise the upload must
                // finish first and supplies fileIds.
                if(TextUtils.isEmpty(imgPath)){
                    addCashback("1",mAdapter.data[position].cashbackId,"",money,fragment)
                }else{
                    val filePaths = arrayListOf<String>()
                    filePaths.clear()
                    filePaths.add(imgPath)
                    upLoadPic(filePaths,position,money,fragment)
                }
            }
        })
        fragment.arguments = bundle
        fragment.show(supportFragmentManager, "SendMoneyDialogFragment")
    }

    private  fun upLoadPic(filePaths : MutableList<String>,position: Int,money: String,dialogFragment: SendMoneyDialogFragment){
        // Only the first returned value is used, which matches the single path added in
        // showCostDialog; onError wraps toast in runOnUiThread so the toast runs on the main
        // thread.
        UpLoadImgThread.getInstance(this).upLoad(filePaths,"http://203.0.113.10:93/FileStorage.aspx", "13472" , "1" ,object : UpLoadImgThread.CallBackListener {
            override fun onFinish(values: MutableList<String>) {
                addCashback("1",mAdapter.data[position].cashbackId,values[0],money,dialogFragment)
            }

            override fun onError(e: String) {
                runOnUiThread { toast(e) }
            }
        })
    }

    private fun getCostSureList(){
        // An absent facilitatorId is sent as an empty string.
        MainRetrofit.apiService_2
            .getCostSureList(SpUtils.getString(this, "facilitatorId", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // stopLoad runs on both success and error so the refresh indicator always ends; a
                // non-200 code leaves the current rows in place without any message.
                recycler_view.stopLoad()
                if(it.message.code == 200){
                    mAdapter.setNewData(it.data)
                }
            },{
                recycler_view.stopLoad()
                toast(ExceptionHandle.handleException(it))
            })
    }

    /**
     * Callers pass "1" to confirm and "2" to reject; the remaining arguments are fixed at "1" and
     * "".
     */
    private fun setMoneyStatus(cashbackId: String ,state:String){
        MainRetrofit.apiService_2
            .setMoneyStatus(cashbackId, SpUtils.getString(this@CostMoneySureActivity, "userId", ""), "1", state, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                if(it.message.code == 200){
                    toast("成功")
                    // Reloading after success makes each row show its new moneyState and the
                    // buttons that match it.
                    getCostSureList()
                }else{
                    toast(it.message.inform)
                }
            } ,{
                toast(ExceptionHandle.handleException(it))
            })
    }

    /**
     * Every caller passes type "1"; fileIds is empty when no image was chosen.
     */
    private fun addCashback(type: String ,cashbackId: String,fileIds: String, money: String,dialogFragment: SendMoneyDialogFragment){
        // Reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // Unlike the other two requests, this one is composed with bindToLifecycle, so its result
        // is dropped once the activity's lifecycle ends.
        service
            .addCashback(type,
                SpUtils.getString(this@CostMoneySureActivity, "userId", ""),cashbackId,fileIds,money)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({

                if(it.message.code == 200){
                    toast("成功")
                    // The dialog is dismissed only on a 200 code, so after a failure it stays open
                    // with the user's input for another try.
                    dialogFragment.dismiss()
                    getCostSureList()
                }else{
                    toast(it.message.inform)
                }
            } ,{
                toast(ExceptionHandle.handleException(it))
            })

    }
}
