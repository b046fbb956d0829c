/*
 * Shows one banquet hall reservation and lets the user add payment rows, save them, cancel, refund
 * or delete the order, or phone the customer. initView wires every list to its adapter, registers
 * the click handlers, then calls getOrderInfo with the "orderId" extra. getOrderInfo fills the
 * labels, splits the earnest and final payment lists by source, keeps the fields that saveData
 * later sends back, and picks the button labels from earnestType. Those labels in turn decide what
 * the cancel_booking and edit handlers do. Each request gets its service from
 * ImMainRetrofit.mApiMap, runs on the io scheduler, and delivers its result on the main thread;
 * most successful actions close the screen.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.toString
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.HallOrderAdapter
import com.melmerix.weddingbusiness.adapter.OrderAddDingAdapter
import com.melmerix.weddingbusiness.adapter.OrderAddWeiAdapter
import com.melmerix.weddingbusiness.adapter.OrderDingAdapter
import com.melmerix.weddingbusiness.adapter.OrderWeiAdapter
import com.melmerix.weddingbusiness.api.ApiHotelManage
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.AddOperaBean
import com.melmerix.weddingbusiness.model.ResultBanquetReservatDetail
import com.jzxiang.pickerview.TimePickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_hall_order_details.*
import org.jetbrains.anko.toast

/**
 * The reservation being shown is named only by the "orderId" intent extra. That same id is read
 * again at each action, so the extra must stay on the intent for the life of the activity.
 */
class HallOrderDetailActivity : BaseActivity() {

    /**
     * Lists customer entries, one per ";"-separated part of banquetCustomer, in the order the
     * server sent them.
     */
    private lateinit var mAdapter: HallOrderAdapter
    /**
     * Along with mOrderWeiAdapter, shows the earnest and final entries whose source is 0; the two
     * "Shop" adapters below get every other source value.
     */
    private lateinit var mOrderDingAdapter: OrderDingAdapter
    private lateinit var mOrderWeiAdapter: OrderWeiAdapter

    private lateinit var mOrderShopDingAdapter: OrderDingAdapter
    private lateinit var mOrderShopWeiAdapter: OrderWeiAdapter
    /**
     * The only editable rows, one pair for earnest and one for final payments. The tv_save handler
     * reads their data lists directly, so each row's money and time must be filled before saving.
     */
    private lateinit var mOrderAddDingAdapter: OrderAddDingAdapter
    private lateinit var mOrderAddWeiAdapter: OrderAddWeiAdapter
    private val mTimePickerDialog: TimePickerDialog by lazy {
        TimePickerDialog.Builder().build()
    }

    /**
     * Adapters are created and attached before the fetch starts, because getOrderInfo calls
     * setNewData on them when its response arrives.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = HallOrderAdapter()
        mOrderDingAdapter = OrderDingAdapter()
        mOrderWeiAdapter = OrderWeiAdapter()
        mOrderShopDingAdapter = OrderDingAdapter()
        mOrderShopWeiAdapter = OrderWeiAdapter()
        mOrderAddDingAdapter = OrderAddDingAdapter()
        mOrderAddWeiAdapter = OrderAddWeiAdapter()
        customer_recycle_view.layoutManager = LinearLayoutManager(this)
        customer_recycle_view.adapter = mAdapter
        rv_ding.layoutManager = LinearLayoutManager(this)
        rv_ding.adapter = mOrderDingAdapter
        rv_wei.layoutManager = LinearLayoutManager(this)
        rv_wei.adapter = mOrderWeiAdapter

        rv_ding_data.layoutManager = LinearLayoutManager(this)
        rv_ding_data.adapter = mOrderShopDingAdapter
        rv_wei_data.layoutManager = LinearLayoutManager(this)
        rv_wei_data.adapter = mOrderShopWeiAdapter

        rv_shop_ding_add.layoutManager = LinearLayoutManager(this)
        rv_shop_ding_add.adapter = mOrderAddDingAdapter
        rv_shop_wei_add.layoutManager = LinearLayoutManager(this)
        rv_shop_wei_add.adapter = mOrderAddWeiAdapter
        // The clicked child decides the action: the time field opens a picker bound to this row's
        // position, and the delete button removes the row.
        mOrderAddDingAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mDate = view.findViewById<TextView>(com.melmerix.im.R.id.tv_time)
            when (view.id) {
                com.melmerix.im.R.id.tv_time -> showTimePicker(mDate, position)
                R.id.tv_delete -> {
                    // A removed row simply drops out of the next save, since tv_save rebuilds both
                    // strings from the adapter data each time.
                    mOrderAddDingAdapter.removeItem(position)
                }
            }


        }

        mOrderAddWeiAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mDate = view.findViewById<TextView>(com.melmerix.im.R.id.tv_time)
            when (view.id) {
                com.melmerix.im.R.id.tv_time -> showTimePicker1(mDate, position)
                R.id.tv_delete -> {
                    mOrderAddWeiAdapter.removeItem(position)
                }
            }

        }
        // The action is chosen by the label text that getOrderInfo sets. Any change to those
        // labels must be matched in EditOrDeleteClickListener and in the cancel_booking handler.
        findViewById<TextView>(R.id.edit).setOnClickListener(EditOrDeleteClickListener(this))
        // Labels that match no case do nothing, such as the layout's own text before the first
        // fetch succeeds. The refund label always sends type "0", which agreeOrRejectCashBack
        // treats as agreeing to the refund.
        findViewById<TextView>(R.id.cancel_booking).setOnClickListener {
            when (cancel_booking.text.toString()) {
                "取消订单" -> cancelOrder(intent.getStringExtra("orderId"))
                "退款" -> agreeOrRejectCashBack(intent.getStringExtra("orderId"), "0")
                "删除订单" -> deleteOrder(intent.getStringExtra("orderId"))
            }
        }
        findViewById<TextView>(R.id.contact_customer).setOnClickListener {
            // Only the first customer is dialled: the phone is the last field of "identity,name,phone".
            if (mCallPhoneList.isNotEmpty()) {
                call(mCallPhoneList[0].split(",").last())
            }
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_add_shop).setOnClickListener {
            // Adds a blank row with empty fields. Saving is blocked until the user gives it a
            // money value and a time.
            mOrderAddDingAdapter.addData(AddOperaBean("", "", ""))
        }
        findViewById<TextView>(R.id.tv_add_shop_second).setOnClickListener {
            mOrderAddWeiAdapter.addData(AddOperaBean("", "", ""))
        }
        // Each added list is encoded as "money,time" pairs joined by ";". For example, earnest
        // rows (500, T1) and (300, T2) give "500,T1;300,T2". The first row with an empty money or
        // time shows a toast and aborts the whole save, so no request is sent.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            val stringBuilderEarnest = StringBuilder()
            val stringBuilderFinal = StringBuilder()
            for (i in 0 until mOrderAddDingAdapter.data.size) {
                val addBean = mOrderAddDingAdapter.data[i]
                if (TextUtils.isEmpty(addBean.money) || TextUtils.isEmpty(addBean.time)) {
                    toast("请确保填写了金额和选择了时间")
                    return@setOnClickListener
                } else {
                    // The last row gets no trailing ";". A list with one row yields just
                    // "money,time".
                    if (i == mOrderAddDingAdapter.data.size - 1) {
                        stringBuilderEarnest.append(addBean.money).append(",").append(addBean.time)
                    } else {
                        stringBuilderEarnest.append(addBean.money).append(",").append(addBean.time)
                            .append(";")
                    }

                }
            }
            for (i in 0 until mOrderAddWeiAdapter.data.size) {
                val addBean = mOrderAddWeiAdapter.data[i]
                if (TextUtils.isEmpty(addBean.money) || TextUtils.isEmpty(addBean.time)) {
                    toast("请确保填写了金额和选择了时间")
                    return@setOnClickListener
                } else {
                    if (i == mOrderAddWeiAdapter.data.size - 1) {
                        stringBuilderFinal.append(addBean.money).append(",").append(addBean.time)
                    } else {
                        stringBuilderFinal.append(addBean.money).append(",").append(addBean.time)
                            .append(";")
                    }

                }
            }

            // If a list has no rows, its string is empty, and that empty string is still sent.
            saveData(stringBuilderEarnest.toString(), stringBuilderFinal.toString())


        }

        // The fetch starts only after every listener is registered. Its response also sets the
        // labels that the cancel_booking and edit handlers read.
        val orderId = intent.getStringExtra("orderId")
        getOrderInfo(orderId)
    }

    /**
     * The picked value is kept twice. The raw value goes in the view's tag and the "yyyy-MM-dd"
     * text is shown on screen, while the same text is written into the row's time, which is the
     * value tv_save actually sends.
     */
    private fun showTimePicker(mDate: TextView, pos: Int) {
        createTimePicker("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd")

            // The row is looked up by the position captured when the picker was opened, not when
            // the date is chosen.
            val addBean = mOrderAddDingAdapter.data[pos]
            addBean.time = it.toString("yyyy-MM-dd")

        }.show(supportFragmentManager, "createTimePicker")
    }

    /**
     * Same as showTimePicker, but writes into mOrderAddWeiAdapter's rows, so final-payment dates
     * go into the final string.
     */
    private fun showTimePicker1(mDate: TextView, pos: Int) {
        createTimePicker("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd")
            val addBean = mOrderAddWeiAdapter.data[pos]
            addBean.time = it.toString("yyyy-MM-dd")

        }.show(supportFragmentManager, "createTimePicker1")
    }


    /**
     * Holds the last successful detail response and stays null until then. A save before it
     * arrives sends null for every field read through it.
     */
    private var mJumpBean: ResultBanquetReservatDetail? = null

    var number = ""
    /**
     * Holds the "identity,name,phone" entries from the last fetch. It is cleared and refilled on
     * every successful fetch, so it never mixes two responses.
     */
    val mCallPhoneList = ArrayList<String>()

    /**
     * These three come from the fetched detail and are sent back unchanged by saveData. Each stays
     * empty until a fetch succeeds.
     */
    private var mReserveTime = ""
    private var mDinnerTime = ""
    private var mMealId = ""

    /**
     * Sends the reservation back with the encoded earnest and final strings. Every other argument
     * is taken from the last fetch and the saved "userId" and "userName" preferences.
     */
    private fun saveData(
        earnesItem: String,
        finalItem: String
    ) {
        // Save failures are logged and shown in a toast, and the screen stays open.
        val saveDataErrorHandler: (Throwable) -> Unit = { t ->
            t.printStackTrace()
            toast(ExceptionHandle.handleException(t))
        }
        // reuse the cached service, creating and caching it on first use
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        apiService
            .updateBanquetlReserve(
                intent.getStringExtra("orderId"),
                mReserveTime,
                mDinnerTime,
                mMealId,
                mJumpBean?.banquetId,
                mJumpBean?.tableNumber,
                mJumpBean?.meno,
                SpUtils.getString(this, "userId", ""),
                SpUtils.getString(this, "userName", ""),
                mJumpBean?.totalOrders,
                earnesItem,
                finalItem, mJumpBean?.representativeId, mJumpBean?.scheduledPeopleId
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                // Only code "200" counts as success and closes the screen. Any other code shows
                // the server's inform text and keeps the rows so the user can retry.
                when (it.message.code) {
                    "200" -> {
                        toast("保存成功")
                        finish()
                    }
                    else -> {
                        toast(it.message.inform)
                    }
                }
            }, Consumer<Throwable> { saveDataErrorHandler(it) })
    }

    /**
     * type "0" is reported as an agreed refund and any other value as a rejection. On code "200"
     * the screen closes either way.
     */
    fun agreeOrRejectCashBack(id: String, type: String) {
        val agreeOrRejectCashBackErrorHandler: (Throwable) -> Unit = { t ->
            toast(ExceptionHandle.handleException(t))
        }
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // The third argument is always an empty string here.
        apiService.agreeOrRejectCashBack(id, type, "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                if (it.message.code == "200") {

                    if (type == "0") {
                        toast("同意退款成功")

                    } else {
                        toast("拒绝退款")
                    }
                    finish()
                } else {

                    toast(it.message.inform)
                }
            }, Consumer<Throwable> { agreeOrRejectCashBackErrorHandler(it) })
    }

    /**
     * Loads the reservation detail and renders it. On a non-"200" code nothing on screen changes.
     * A thrown error is only printed, so the user sees no message and the screen keeps its layout
     * defaults.
     */
    private fun getOrderInfo(id: String) {
        val getOrderInfoErrorHandler: (Throwable) -> Unit = { t -> t.printStackTrace() }
        val apiHotelManage = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        apiHotelManage
            .getBanquetlReserveInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                when (it.message.code) {
                    "200" -> {
                        mJumpBean = it
                        banquet_name.text = it.banquetName
                        // The customer string is split once, and the same parts feed both the call
                        // list and the customer adapter, so the first row shown is the one
                        // contact_customer dials.
                        val split = it.banquetCustomer.split(";")
                        mCallPhoneList.clear()
                        mCallPhoneList.addAll(split)
                        mAdapter.setNewData(split)
                        // The frame is hidden only when the whole earnest list is empty. If every
                        // entry lands in one source group, the other adapter just shows no rows.
                        if (it.earnestList.size == 0) {
                            fl_ding.visibility = View.GONE
                        } else {
                            fl_ding.visibility = View.VISIBLE
                        }
                        val mlist0 = ArrayList<ResultBanquetReservatDetail.EarnestListBean>()
                        mlist0.clear()
                        val mlist1 = ArrayList<ResultBanquetReservatDetail.EarnestListBean>()
                        mlist1.clear()
                        // Entries are split by source: 0 goes to the plain adapter and any other
                        // value to the shop adapter, keeping their server order.
                        for (i in 0 until it.earnestList.size) {
                            val earnestListBean = it.earnestList[i]
                            if (earnestListBean.source == 0) {
                                mlist0.add(earnestListBean)
                            } else {
                                mlist1.add(earnestListBean)
                            }
                        }
                        mOrderDingAdapter.setNewData(mlist0)
                        mOrderShopDingAdapter.setNewData(mlist1)

                        if (it.finalList.size == 0) {
                            fl_wei.visibility = View.GONE
                        } else {
                            fl_wei.visibility = View.VISIBLE
                        }
                        val mlist2 = ArrayList<ResultBanquetReservatDetail.FinalListBean>()
                        mlist2.clear()
                        val mlist3 = ArrayList<ResultBanquetReservatDetail.FinalListBean>()
                        mlist3.clear()
                        for (i in 0 until it.finalList.size) {
                            val finalListBean = it.finalList[i]
                            if (finalListBean.source == 0) {
                                mlist2.add(finalListBean)
                            } else {
                                mlist3.add(finalListBean)
                            }
                        }
                        mOrderWeiAdapter.setNewData(mlist2)
                        mOrderShopWeiAdapter.setNewData(mlist3)


                        mReserveTime = it.reserveTime
                        // reserveTime is expected as "Y-M-D". Only an exact three-part split
                        // updates both date labels; any other shape leaves them as they were.
                        // mReserveTime is stored either way.
                        val dates = it.reserveTime.split("-")

                        if (dates.size == 3) {
                            date.text = String.format(
                                "%s年%s月%s日",
                                dates[0],
                                dates[1],
                                dates[2]
                            )
                            tv_time.text =
                                String.format(
                                    "%s月%s日",
                                    dates[1],
                                    dates[2]
                                )
                        }

                        // An empty or missing dinnerTime is stored as "", so saveData never sends
                        // null for it.
                        if (TextUtils.isEmpty(it.dinnerTime)) {
                            mDinnerTime = ""
                        } else {
                            mDinnerTime = it.dinnerTime
                        }
                        time.text = mDinnerTime

                        meal_label.text = String.format(
                            "%s %s元/桌",
                            it.mealName,
                            it.mealPrice
                        )
                        mMealId = it.mealId
                        table_numbers.text = it.tableNumber.toString()
                        // Both labels use the same "paid" template: deposit shows ePaymentAmount
                        // and tv_not_pay shows paymentAmount.
                        deposit.text = String.format(
                            "已付 %s元",
                            it.ePaymentAmount
                        )
                        tv_not_pay.text = String.format(
                            "已付 %s元",
                            it.paymentAmount
                        )

                        scheduled_people_name.text = it.scheduledPeopleName
                        scheduled_people_phone.text = it.scheduledPeoplePhone

                        representative_name.text = it.representativeName
                        representative_phone.text = it.representativePhone

                        tv_have_pay.text = it.totalOrders

                        // earnestType sets the buttons. 0 shows a cancel button, visible only when
                        // totalOrders is zero. 1 and 2 show a refund button, visible only when
                        // totalOrders is non-zero. 4 turns edit into delete and hides contact and
                        // save. 3 shows only delete. Any other value leaves every button as it
                        // was.
                        when (it.earnestType) {
                            0 -> {
                                cancel_booking.visibility = View.VISIBLE
                                edit.visibility = View.VISIBLE
                                contact_customer.visibility = View.VISIBLE
                                cancel_booking.text = "取消订单"
                                edit.text = "编辑"
                                // totalOrders is parsed as a number, so "0" and "0.00" both count
                                // as zero. A value that does not parse throws inside this handler,
                                // and the remaining labels are not set.
                                if (it.totalOrders.toDouble() == 0.toDouble()) {
                                    cancel_booking.visibility = View.VISIBLE
                                } else {
                                    cancel_booking.visibility = View.INVISIBLE
                                }
                                tv_save.visibility = View.VISIBLE
                            }
                            1, 2 -> {
                                cancel_booking.visibility = View.VISIBLE
                                edit.visibility = View.VISIBLE
                                contact_customer.visibility = View.VISIBLE
                                cancel_booking.text = "退款"
                                edit.text = "编辑"
                                if (it.totalOrders.toDouble() == 0.toDouble()) {
                                    cancel_booking.visibility = View.INVISIBLE
                                } else {
                                    cancel_booking.visibility = View.VISIBLE
                                }

                                tv_save.visibility = View.VISIBLE
                            }
                            // edit now reads as the delete label, so the edit listener receives
                            // this text.
                            4 -> {
                                cancel_booking.visibility = View.VISIBLE
                                edit.visibility = View.VISIBLE
                                contact_customer.visibility = View.GONE
                                cancel_booking.text = "退款"
                                edit.text = "删除订单"
                                tv_save.visibility = View.GONE
                            }
                            // edit is hidden here, so cancel_booking's delete label is the only
                            // action left.
                            3 -> {
                                cancel_booking.visibility = View.VISIBLE
                                edit.visibility = View.GONE
                                contact_customer.visibility = View.GONE
                                cancel_booking.text = "删除订单"
                                tv_save.visibility = View.GONE

                            }
                        }
                        tv_from.text = it.source
                        tv_from_person.text = it.receiptUser
                        tv_from_time.text = it.receiptTime
                        // An empty note shows a fixed placeholder rather than blank text.
                        if (TextUtils.isEmpty(it.meno)) {
                            note.text = "无"
                        } else {
                            note.text = it.meno
                        }


                    }
                }
            },
                Consumer<Throwable> { getOrderInfoErrorHandler(it) }
            )
    }

    /**
     * Closes the screen only on code "200". A thrown error is only printed, so the user gets no
     * message for it.
     */
    fun cancelOrder(id: String) {
        val cancelOrderErrorHandler: (Throwable) -> Unit = { t -> t.printStackTrace() }
        val apiHotelManage = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        apiHotelManage
            .cancelReserveOrder(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer {
                if (it.message.code == "200") {
                    toast("取消预订成功")
                    finish()
                } else {

                    toast(it.message.inform)
                }
            }, Consumer<Throwable> { cancelOrderErrorHandler(it) })
    }

    /**
     * Handles success and server codes the same way as cancelOrder. A network or parse error is
     * only printed.
     */
    fun deleteOrder(id: String) {
        val deleteOrderErrorHandler: (Throwable) -> Unit = { t -> t.printStackTrace() }
        val apiHotelManage = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        apiHotelManage
            .deleteBanquetlReserve(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                Consumer {
                    if (it.message.code == "200") {
                        toast("删除预订成功")
                        finish()
                    } else {
                        toast(it.message.inform)
                    }
                },
                Consumer<Throwable> { deleteOrderErrorHandler(it) }
            )

    }

    //拨打电话
    fun call(telPhone: String) {
        // The dial intent starts only if the permission is already granted. Otherwise a permission
        // request is made and this tap places no call.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, 10111)) {
            var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telPhone"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }

    }

    /**
     * Returns true only when the permission is already held. When it is not held, this method
     * requests it and returns false without waiting for the user's answer.
     */
    private fun checkReadPermission(string_permission: String, request_code: Int): Boolean {
        var flag = true
        if (ContextCompat.checkSelfPermission(
                this,
                string_permission
            ) !== PackageManager.PERMISSION_GRANTED
        ) {//没有权限
            ActivityCompat.requestPermissions(this, arrayOf(string_permission), request_code)
            flag = false
        }
        return flag
    }

    /**
     * Supplies the layout whose views the synthetic imports bind, such as customer_recycle_view
     * and cancel_booking.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_hall_order_details
    }

}
