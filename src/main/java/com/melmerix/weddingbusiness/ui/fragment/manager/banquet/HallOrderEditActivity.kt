/*
 * Screen for editing an existing banquet hall reservation. initView binds seven adapters to their
 * lists and sets the click handlers, then loads the order named by the "orderId" intent extra
 * through getOrderInfo. That load fills the views and the shared fields mJumpBean, mSelectDate and
 * the banquet, meal, yuding and xiaoshou ids. saveData later sends those fields, together with the
 * edited table count and note, to updateBanquetlReserve, so a save only carries the loaded values
 * after the load has succeeded. Each earnest and final payment record goes into one of two lists,
 * depending on whether its source is 0.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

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
import com.melmerix.weddingbusiness.model.ResultMessage
import com.jzxiang.pickerview.TimePickerDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_hall_order_edit.*

class HallOrderEditActivity : BaseActivity() {
    // Built only on first access, by constructing the factory with this activity and calling the
    // factory as a function; after that every tap on tv_time reuses the same dialog instance.
    private val mTimePickerDialog: TimePickerDialog by lazy { MarriageDatePickerFactory(this)() }
    // Shows one row per ";"-separated entry of the loaded banquetCustomer string.
    private lateinit var mAdapter: HallOrderAdapter
    // Receives the earnest records whose source is 0; mOrderShopDingAdapter receives those with
    // any other source.
    private lateinit var mOrderDingAdapter: OrderDingAdapter
    private lateinit var mOrderWeiAdapter: OrderWeiAdapter
    // Same adapter type as mOrderDingAdapter, but it receives the earnest records whose source is
    // not 0.
    private lateinit var mOrderShopDingAdapter: OrderDingAdapter
    private lateinit var mOrderShopWeiAdapter: OrderWeiAdapter
    // Holds rows the user adds with tv_add_shop; their time field is written by showTimePicker.
    // Being internal, these can be read from other classes in the same module.
    internal lateinit var mOrderAddDingAdapter: OrderAddDingAdapter
    internal lateinit var mOrderAddWeiAdapter: OrderAddWeiAdapter

    // Starts as null; nothing in this class assigns it.
    internal var mCountyCodePopupWindow: PopupWindow? = null

    // Last order that loaded with code "200"; null until then, and saveData passes its dinnerTime
    // and totalOrders as null in that case.
    private var mJumpBean: ResultBanquetReservatDetail? = null
    // Set from reserveTime in getOrderInfo and sent as is by saveData; stays "" if the load never
    // succeeds.
    internal var mSelectDate = ""
    // Copy of the customer entries; it is cleared before each refill, so a reload does not
    // duplicate entries.
    private val mCallPhoneList = ArrayList<String>()
    internal var mBanquetId = ""
    // Gets the same loaded banquet id as mBanquetId, but only mBanquetId is passed to the save
    // request.
    internal var mOrginBanquetId = ""
    internal var mMealId = ""
    internal var mYudingId = ""
    internal var mXiaoShouId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_hall_order_edit
    }

    // The picked date goes to three places: the Date object on the view's tag, a "yyyy-MM-dd"
    // string on the view, and the same string on the row at pos. Writing to the row keeps the
    // added-row model in step with what is shown.
    private fun showTimePicker(mDate: TextView, pos: Int) {
        createTimePicker("选择支付时间") { date ->
            mDate.tag = date
            mDate.text = date.toString("yyyy-MM-dd")

            mOrderAddDingAdapter.data[pos].time = date.toString("yyyy-MM-dd")

        }.show(supportFragmentManager, "createTimePicker")
    }

    // Same as showTimePicker, but it writes into mOrderAddWeiAdapter's rows and shows the picker
    // under its own fragment tag.
    private fun showTimePicker1(mDate: TextView, pos: Int) {

        createTimePicker("选择支付时间") { date ->
            mDate.tag = date
            mDate.text = date.toString("yyyy-MM-dd")
            mOrderAddWeiAdapter.data[pos].time = date.toString("yyyy-MM-dd")
        }.show(supportFragmentManager, "createTimePicker1")
    }


    // All adapters must be created before the listeners and getOrderInfo touch them, because
    // reading a lateinit field before it is assigned throws.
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

        // mDate is looked up from the clicked child view; findViewById also matches the view
        // itself, so it is found when the child is tv_time.
        mOrderAddDingAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mDate = view.findViewById<TextView>(R.id.tv_time)
            when (view.id) {
                R.id.tv_delete -> {
                    mOrderAddDingAdapter.removeItem(position)

                }
                // position is the row index at the moment of the click, and the picker callback
                // later writes to data at that same index.
                R.id.tv_time -> showTimePicker(mDate, position)

            }
        }


        mOrderAddWeiAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mDate = view.findViewById<TextView>(R.id.tv_time)

            when (view.id) {
                R.id.tv_delete -> {
                    mOrderAddWeiAdapter.removeItem(position)
                }
                R.id.tv_time -> showTimePicker1(mDate, position)

            }

        }


        // Opens the shared dialog kept in mTimePickerDialog; nothing here reads its result.
        tv_time.setOnClickListener {
            mTimePickerDialog.show(supportFragmentManager, "date_time_picker")
        }
        back.setOnClickListener {
            finish()
        }


        // Appends a blank row with three empty strings; its time is only set once the user picks a
        // date in that row.
        tv_add_shop.setOnClickListener {
            mOrderAddDingAdapter.addData(AddOperaBean("", "", ""))
        }

        tv_add_shop_second.setOnClickListener {
            mOrderAddWeiAdapter.addData(AddOperaBean("", "", ""))
        }

        // Saving is handed to OrderSaveClickListener, which receives this activity.
        tv_save.setOnClickListener(OrderSaveClickListener(this))

        banquet_name.setOnClickListener { showBanquetList() }

        meal_label.setOnClickListener { getMealList() }

        ll_yuding.setOnClickListener { getPeopleList() }
        ll_xiaoshou.setOnClickListener { getPeopleList2() }

        // The order id comes from the launching intent; saveData reads the same extra again.
        val orderId = intent.getStringExtra("orderId")
        getOrderInfo(orderId)
    }

    // earnesItem and finalItem are passed to the request unchanged. On code "200" a toast is shown
    // and the screen closes; on any other code the server's inform text is shown and the screen
    // stays open, so the user can try again.
    fun saveData(earnesItem: String, finalItem: String) {
        // Failures are printed and shown as a toast, as in getOrderInfo.
        val onError: ((Throwable) -> Unit) = { e: Throwable ->
            e.printStackTrace()
            Toast.makeText(this, ExceptionHandle.handleException(e), Toast.LENGTH_SHORT).show()
        }
        // cached service instance, created on first use
        val mApiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        val orderId = intent.getStringExtra("orderId")
        // The table count must parse as a whole number; an empty field or other text throws here,
        // before any request is sent.
        val tableNumber = table_numbers.text.toString().toInt()
        val note = note.text.toString()
        // Both values come from shared preferences and fall back to "" when they are not stored.
        val invoicerId = SpUtils.getString(this, "userId", "")
        val invoicerName = SpUtils.getString(this, "userName", "")
        // Arguments are positional, so their order must match updateBanquetlReserve's parameters;
        // the two ids at the end go xiaoshou first, then yuding.
        mApiService.updateBanquetlReserve(
            orderId,
            mSelectDate,
            mJumpBean?.dinnerTime,
            mMealId,
            mBanquetId,
            tableNumber,
            note,
            invoicerId,
            invoicerName,
            mJumpBean?.totalOrders,
            earnesItem,
            finalItem,
            mXiaoShouId, //销售
            mYudingId //预定
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer { t: ResultMessage ->
                //                前端错误处理
                if (t.message.code == "200") {
                    val toast = Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT)
                    toast.show()
                    finish()
                } else {
                    val toast = Toast.makeText(this, t.message.inform, Toast.LENGTH_SHORT)
                    toast.show()
                }

            }, Consumer<Throwable> { onError(it) })
    }

    // Only a "200" response changes state; any other code leaves the screen and the fields as they
    // were. Errors are shown as a toast but, unlike in saveData, are not printed.
    private fun getOrderInfo(orderId: String) {
        val onError: ((Throwable) -> Unit) = { e: Throwable ->
            val toast = Toast.makeText(this, ExceptionHandle.handleException(e), Toast.LENGTH_SHORT)
            toast.show()
        }
        // The map is shared across methods, so whichever method first needs ApiHotelManage creates
        // it and the others reuse that instance.
        val mApiHotelManage = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        mApiHotelManage.getBanquetlReserveInfo(orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(Consumer { t: ResultBanquetReservatDetail ->
                if (t.message.code == "200") {
                    mJumpBean = t
                    banquet_name.text = t.banquetName
                    // The same split list goes to the adapter and is copied into mCallPhoneList.
                    // For example, "A;B" gives two rows, and an empty string still gives one empty
                    // row, because splitting "" yields [""].
                    mAdapter.setNewData(t.banquetCustomer.split(";").apply {
                        mCallPhoneList.run {
                            clear()
                            addAll(this@apply)
                        }
                    })
                    // These assignments are what saveData later sends back, so the picker
                    // consumers and this load both feed the same request.
                    mYudingId = t.scheduledPeopleId
                    mXiaoShouId = t.representativeId
                    mMealId = t.mealId
                    mBanquetId = t.banquetId
                    mOrginBanquetId = t.banquetId
                    mSelectDate = t.reserveTime
                    // The earnest section is hidden when the list is empty; otherwise it is shown,
                    // even if all records land in the shop list.
                    if (t.earnestList.size == 0) {
                        fl_ding.visibility = View.GONE
                    } else {
                        fl_ding.visibility = View.VISIBLE
                    }
                    val dingList =
                        mutableListOf<ResultBanquetReservatDetail.EarnestListBean>()
                    dingList.clear()
                    val shopDingList =
                        mutableListOf<ResultBanquetReservatDetail.EarnestListBean>()
                    shopDingList.clear()
                    (0 until t.earnestList.size).forEach { index ->
                        val earnestListBean = t.earnestList[index]
                        // Source 0 goes to the first list and every other value, including
                        // negative ones, goes to the shop list.
                        if (earnestListBean.source == 0) {
                            dingList.add(earnestListBean)
                        } else {
                            shopDingList.add(earnestListBean)
                        }
                    }
                    mOrderDingAdapter.setNewData(dingList)
                    mOrderShopDingAdapter.setNewData(shopDingList)

                    // The same visibility rule applies to the final payment section.
                    if (t.finalList.size == 0) {
                        fl_wei.visibility = View.GONE
                    } else {
                        fl_wei.visibility = View.VISIBLE
                    }

                    val weiList = mutableListOf<ResultBanquetReservatDetail.FinalListBean>()
                    weiList.clear()

                    val shopWeiList =
                        mutableListOf<ResultBanquetReservatDetail.FinalListBean>()
                    shopWeiList.clear()
                    (0 until t.finalList.size).forEach { index ->
                        val finalListBean = t.finalList[index]
                        // This uses the same source split as the earnest records: 0 versus any
                        // other value.
                        if (finalListBean.source == 0) {
                            weiList.add(finalListBean)
                        } else {
                            shopWeiList.add(finalListBean)
                        }
                    }

                    mOrderWeiAdapter.setNewData(weiList)
                    mOrderShopWeiAdapter.setNewData(shopWeiList)

                    // reserveTime must have exactly three "-" parts. For example, x-y-z shows as
                    // x年y月z日 in date and y月z日 in tv_time; any other part count leaves both views
                    // unchanged.
                    val split = t.reserveTime.split("-")
                    if (split.size == 3) {
                        date.text = "%s年%s月%s日".format(split[0], split[1], split[2])
                        tv_time.text = "%s月%s日".format(split[1], split[2])
                    }
                    time.text = t.dinnerTime
                    meal_label.text = t.mealName
                    // tableNumber is shown as text, and saveData later parses this same field back
                    // with toInt.
                    table_numbers.setText(t.tableNumber.toString())
                    // Both labels use the same format, one filled with ePaymentAmount and the
                    // other with paymentAmount.
                    deposit.text = "已付 %s元".format(t.ePaymentAmount)
                    tv_not_pay.text = "已付 %s元".format(t.paymentAmount)
                    scheduled_people_name.text = t.scheduledPeopleName
                    scheduled_people_phone.text = t.scheduledPeoplePhone
                    representative_name.text = t.representativeName
                    representative_phone.text = t.representativePhone

                    tv_have_pay.text = t.totalOrders
                    tv_from.text = t.source
                    tv_from_person.text = t.receiptUser
                    tv_from_time.text = t.receiptTime
                    val meno = t.meno
                    // An empty or null memo shows "无". Because saveData reads this field, that
                    // text is what is sent unless the user changes it.
                    if (TextUtils.isEmpty(meno)) {
                        note.setText("无")
                    } else {
                        note.setText(meno)
                    }

                }


            }, Consumer<Throwable> { onError(it) })
    }

    // Only delegates; the result is handled by BanquetListConsumer.
    private fun showBanquetList() {

        getBanquetList()
    }

    // The hall list is requested with facilitatorId from preferences ("" if not stored). Errors
    // are only printed, so the user sees no message when it fails.
    private fun getBanquetList() {
        val onError: ((Throwable) -> Unit) = { e: Throwable -> e.printStackTrace() }
        val mApiHotelManage = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        val facilitatorId = SpUtils.getString(this, "facilitatorId", "")
        mApiHotelManage.getBanquetHallList(facilitatorId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                BanquetListConsumer(this),
                Consumer<Throwable> { onError(it) }
            )
    }

    // The meal list is passed to MealListConsumer, and failures are printed only.
    private fun getMealList() {
        val onError: ((Throwable) -> Unit) = { e: Throwable -> e.printStackTrace() }
        val mApiHotelManage = ImMainRetrofit.mApiMap[ApiHotelManage::class] as? ApiHotelManage
            ?: ImMainRetrofit.retrofit.create(ApiHotelManage::class.java).apply {
                ImMainRetrofit.mApiMap[ApiHotelManage::class] = this
            }
        // Uses the banquet id from the loaded order, not mBanquetId. It requires getOrderInfo to
        // have succeeded first; until then mJumpBean is null and the tap does nothing.
        val banquetId = mJumpBean?.banquetId ?: return
        // The meal tables are queried for the banquet id of the loaded order.
        mApiHotelManage.getBanquetMealTable(banquetId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                MealListConsumer(this),
                Consumer<Throwable> { onError(it) }
            )
    }

    // Called from ll_yuding with type "0"; getPeopleList2 calls the same endpoint with type "1".
    // The two results go to different consumers.
    private fun getPeopleList() {
        val onError: ((Throwable) -> Unit) = { e: Throwable -> e.printStackTrace() }
        val mApiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        val facilitatorId = SpUtils.getString(this, "facilitatorId", "")
        val type = "0"
        mApiService.getYdXsDropDown(facilitatorId, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                PeopleListConsumer(this),
                Consumer<Throwable> { onError(it) }
            )
    }

    // Called from ll_xiaoshou. Apart from the type value and the consumer, it matches
    // getPeopleList, and errors are only printed.
    private fun getPeopleList2() {
        val onError: ((Throwable) -> Unit) = { e: Throwable -> e.printStackTrace() }
        val mApiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        val facilitatorId = SpUtils.getString(this, "facilitatorId", "")
        val type = "1"
        mApiService.getYdXsDropDown(facilitatorId, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                PeopleList2Consumer(this),
                Consumer<Throwable> { onError(it) }
            )
    }

}
