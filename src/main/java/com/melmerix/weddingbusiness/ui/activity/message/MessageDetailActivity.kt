/*
 * Shows the details of one banquet reservation tied to a message and lets the user answer it.
 * initView reads the intent extras, loads the reservation through getDataInfo, and sets up the
 * action buttons; the integer "state" extra decides their labels, their visibility and which
 * request each click sends. Every request method looks up the same cached ApiService, runs the
 * call on the io scheduler, and handles the result on the main thread. On failure it shows a Toast
 * with the server's inform text or the mapped exception. Most of them close the activity on
 * success.
 */
package com.melmerix.weddingbusiness.ui.activity.message

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.OrderDingTwoAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.BanquetDetailInfoBean
import com.melmerix.weddingbusiness.model.ResultMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_message_detail.*

class MessageDetailActivity : BaseActivity(){
    // Created in initView before it is attached to rv_ding; getDataInfo later fills it with the
    // earnest list.
    private lateinit var mOrderDingAdapter: OrderDingTwoAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mOrderDingAdapter = OrderDingTwoAdapter()
        rv_ding.layoutManager = LinearLayoutManager(this)
        rv_ding.adapter = mOrderDingAdapter
        back.setOnClickListener {
            finish()
        }
        // A missing extra defaults to 0, so the screen then behaves as state 0. The when block
        // also handles state 3, and any state outside 0..3 leaves the buttons as the layout
        // defines them.
        val state=intent.getIntExtra("state",0)//0待确认  1 退款申请 2同意取消
        when(state) {
            0 -> {
                pay.visibility = View.VISIBLE
                cancel.visibility = View.VISIBLE
                delete.visibility = View.GONE
                pay.text = "接收"
                cancel.text = "拒绝"
            }
            1 -> {
                pay.visibility = View.VISIBLE
                cancel.visibility = View.VISIBLE
                delete.visibility = View.GONE
                pay.text = "同意退款"
                cancel.text = "拒绝退款"
            }
            2 -> {
                pay.visibility = View.VISIBLE
                cancel.visibility = View.GONE
                delete.visibility = View.GONE
                pay.text = "同意取消"
            }
            3 -> {
                pay.visibility = View.VISIBLE
                cancel.visibility = View.GONE
                delete.visibility = View.GONE
                pay.text = "确认"
            }
        }
        // The request is started before the name and phone labels are filled, but its result
        // arrives asynchronously on the main thread, so the labels below are set first in
        // practice.
        getDataInfo(intent.getStringExtra("id"))
        user_name.text = intent.getStringExtra("name")
        phone.text = intent.getStringExtra("phone")
        // Cancel only does something in states 0 and 1, the only states where it is made visible.
        // State 0 sends type "2" to agreeOrReject, and state 1 sends type "1" to
        // agreeOrRejectCashBack.
        cancel.setOnClickListener {
            when(state) {
                0 -> {
                    agreeOrReject(intent.getStringExtra("id"), "2")
                }
                1 -> {
                    agreeOrRejectCashBack(intent.getStringExtra("id"), "1")
                }
            }
        }
        // State 0 sends type "1" and state 1 sends type "0". Every other state, such as 2 or 3,
        // falls to else.
        pay.setOnClickListener {
            when(state) {
                0 -> {
                    agreeOrReject(intent.getStringExtra("id"), "1")
                }
                1 -> {
                    agreeOrRejectCashBack(intent.getStringExtra("id"), "0")
                }
                else->{
                    // Uses the "messageId" extra instead of "id", so this action works on the
                    // message rather than on the reservation.
                    agreeCancel(intent.getStringExtra("messageId"))
                }
            }
        }
        delete.setOnClickListener {
            deleteOrder(intent.getStringExtra("id"))
        }
    }

    private fun getDataInfo(id: String) {//订单信息
        // The ApiService is created only when ImMainRetrofit.mApiMap has no entry for it, and is
        // then stored there. Later calls from any method reuse that one instance.
        var apiService = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java)
                .also { ImMainRetrofit.mApiMap[ApiService::class] = it }
        // subscribeOn runs the request on the io scheduler, and observeOn delivers results on the
        // main thread so the callbacks can update views. bindToLifecycle from the base class ties
        // the subscription to this activity's lifecycle.
        apiService.getBanquetlReserveInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<BanquetDetailInfoBean>())
            .subscribe(Consumer {
                var bean=it
                // Here the code is compared with the Int 200. The ResultMessage handlers compare
                // it with the String "200".
                if (bean.message.code == 200) {
                    // Any earnestType other than 0 shows the second label.
                    if (bean.earnestType == 0) {
                        status.text = "未付定金"
                    } else {
                        status.text = "已付定金"
                    }
                    GlideUtil.display(this, bean.banquetImage, iv_user_logo)
                    var customer = bean.banquetCustomer
                    // Entries are separated by ";" and empty pieces are skipped. For example,
                    // "A,B,C;" splits into "A,B,C" and "". Each non-empty entry writes to the same
                    // two views, so the last one is what stays shown.
                    var customers = customer.split(";")
                    for (info in customers) {
                        if (!TextUtils.isEmpty(info)) {
                            // Each entry must have at least three comma-separated parts. For
                            // "A,B,C", tv_identity shows "A" and tv_name_phone shows "B  C".
                            var customerDetail = info.split(",")
                            tv_identity.text = customerDetail[0]
                            tv_name_phone.text =
                                customerDetail[1] + "  " + customerDetail[2]
                        }
                    }
                    banquet_name.text = bean.banquetName
                    // For example, mealName "X" and mealPrice 99 produce "X·￥99" followed by the
                    // suffix.
                    meal_label.text = bean.mealName + "·￥" + bean.mealPrice + "起"
                    table_numbers.text = bean.tableNumber.toString() + "桌"
                    server_time.text = bean.reserveTime
                    booking_money.text = "￥" + bean.earnestMoney
                    order_time.text = bean?.createTime
                    from.text = bean?.source
                    // setNewData replaces whatever the adapter held before with the earnest list.
                    mOrderDingAdapter.setNewData(bean.earnestList)
                }
            }, Consumer {
                // A transport or parsing error reaches this handler, and ExceptionHandle turns the
                // throwable into text for the Toast.
                Toast.makeText(this@MessageDetailActivity,  ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    private fun agreeOrReject(id:String, type:String) {//1接收 2拒绝
        var apiService = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java)
                .also { ImMainRetrofit.mApiMap[ApiService::class] = it }
        // The user id and name come from SpUtils and default to empty strings when they were never
        // saved. They are sent along with an empty third argument.
        val userId = SpUtils.getString(this,"userId","")
        val userName = SpUtils.getString(this,"userName","")
        apiService.agreeOrRejectBanquet(id, type,"",userId,userName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<ResultMessage>())
            .subscribe(Consumer {
                val result = it
                if (result.message.code == "200") {
                    // Only the reject path finishes the activity. After an accept, the screen
                    // stays open and its buttons remain active.
                    if ("1" == type) {
                        Toast.makeText(this@MessageDetailActivity, "接收成功，已移至预订订单列表", Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(this@MessageDetailActivity, "拒绝成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    // Any code other than "200" is treated as a failure, and the server's inform
                    // text is shown as is.
                    var msg = it.message.inform
                    Toast.makeText(this@MessageDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                Toast.makeText(this@MessageDetailActivity,  ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    private fun deleteOrder(id:String) {
        var apiService = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java)
                .also { ImMainRetrofit.mApiMap[ApiService::class] = it }
        apiService.deleteBanquetlReserve(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<ResultMessage>())
            .subscribe(Consumer {
                // On success the activity closes. Nothing is passed back to the caller.
                val result = it
                if (result.message.code == "200") {
                    Toast.makeText(this@MessageDetailActivity, "删除成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    var msg = it.message.inform
                    Toast.makeText(this@MessageDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                Toast.makeText(this@MessageDetailActivity,  ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    private fun agreeOrRejectCashBack(id:String, type:String) {//0同意退款；拒绝1
        var apiService = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java)
                .also { ImMainRetrofit.mApiMap[ApiService::class] = it }
        // The third argument is always sent empty.
        apiService.agreeOrRejectCashBack(id, type,"")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<ResultMessage>())
            .subscribe(Consumer {
                val result = it
                if (result.message.code == "200") {
                    if("0"==type){
                        Toast.makeText(this@MessageDetailActivity, "同意退款成功", Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(this@MessageDetailActivity, "拒绝退款成功", Toast.LENGTH_SHORT).show()
                    }

                    // Unlike agreeOrReject, both the agree and the reject outcome close the
                    // activity.
                    finish()
                } else {
                    var msg = it.message.inform
                    Toast.makeText(this@MessageDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                Toast.makeText(this@MessageDetailActivity,  ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    private fun agreeCancel(id: String) {
        var apiService = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java)
                .also { ImMainRetrofit.mApiMap[ApiService::class] = it }
        // Sends viewMessages with the message id. The same success or failure handling as the
        // other requests then follows.
        apiService.viewMessages(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<ResultMessage>())
            .subscribe(Consumer {
                val result = it
                if (result.message.code == "200") {
                    Toast.makeText(this@MessageDetailActivity, "操作成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    var msg = it.message.inform
                    Toast.makeText(this@MessageDetailActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }, Consumer {
                Toast.makeText(this@MessageDetailActivity,  ExceptionHandle.handleException(it),Toast.LENGTH_SHORT).show()
            })
    }

    // The base class uses this layout, and its view ids are the synthetic properties used above,
    // such as rv_ding, pay and cancel.
    override fun getLayoutId(): Int {
        return R.layout.activity_message_detail
    }
}
