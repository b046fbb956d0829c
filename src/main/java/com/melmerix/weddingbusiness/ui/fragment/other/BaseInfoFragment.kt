/*
 * Shows and edits one wedding order's base information: the couple, the dates, the hotel, extra
 * contacts, deposit and final payments, the staff involved and the order source. initView builds
 * the adapters and listeners, registers for EventBus, and calls getDetail, which fills every view
 * and the id fields from the server. Staff and identity pickers, time pickers and hotel events
 * update both the views and the private id fields or adapter rows. A SaveInfoEvent makes
 * onSaveInfoClick validate the form, read it back into a SaveBaseInfoBean, and send it through
 * saveInfo. cancelOrder and refundOrder are public so other screens can trigger order actions on
 * the same order id.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.net.ExceptionHandle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.createTimePicker4
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.toString
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseInfoAddLinkAdapter
import com.melmerix.weddingbusiness.adapter.BaseInfoOnlineDingPayAdapter
import com.melmerix.weddingbusiness.adapter.BaseInfoOnlineDingPayDeleteAdapter
import com.melmerix.weddingbusiness.adapter.BaseInfoOnlineWeiPayAdapter
import com.melmerix.weddingbusiness.adapter.BaseInfoOnlineWeiPayDeleteAdapter
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter
import com.melmerix.weddingbusiness.adapter.StaffPopAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.OrderCashBackDialogFragment
import com.melmerix.weddingbusiness.event.SaveInfoEvent
import com.melmerix.weddingbusiness.event.SelectBanquetEvent
import com.melmerix.weddingbusiness.model.BaseInfoAddLinkBean
import com.melmerix.weddingbusiness.model.CustomerDetailBean
import com.melmerix.weddingbusiness.model.FacStaffBean
import com.melmerix.weddingbusiness.model.RecommendPeopleBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.model.SaveBaseInfoBean
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.PartnerActivity
import com.melmerix.weddingbusiness.ui.activity.other.BusinessListActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDetailActivity
import com.jzxiang.pickerview.TimePickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_base_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * Takes the order id as a constructor argument; the same id is used for loading, saving,
 * cancelling and refunding.
 */
class BaseInfoFragment(private var mOrderId: String) : BaseFragment() {
    /**
     * The no-argument form passes an empty id. The init block then stores that empty id in
     * arguments, and onCreate reads whatever arguments the fragment holds.
     */
    constructor() : this("")

    /**
     * Copies the constructor id into arguments so onCreate can read it back when the fragment is
     * re-created through the no-argument constructor.
     */
    init {
        arguments = Bundle().apply { putString("mOrderId", mOrderId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments have no "mOrderId" entry. The init block always writes that key,
        // so an empty id is possible but a missing one is not.
        mOrderId = requireArguments().getString("mOrderId")!!
    }

    /**
     * Holds the extra contact rows. onSaveInfoClick joins them into otherContract, and
     * showIdentifyPopupWindow writes into their identify field.
     */
    private lateinit var mAddLinkAdapter: BaseInfoAddLinkAdapter
    /**
     * The online adapters get rows whose source is 0 and have no click handlers in this file. The
     * shop adapters get every other row, can be edited, and are the only payment rows that
     * onSaveInfoClick serializes.
     */
    private lateinit var mOnlineDingPayAdapter: BaseInfoOnlineDingPayAdapter
    private lateinit var mShopDingPayAdapter: BaseInfoOnlineDingPayDeleteAdapter
    private lateinit var mOnlineWeiPayAdapter: BaseInfoOnlineWeiPayAdapter
    private lateinit var mShopWeiPayAdapter: BaseInfoOnlineWeiPayDeleteAdapter
    /**
     * Rebuilt from scratch on every save attempt, so values from an earlier, rejected attempt
     * never carry over.
     */
    private lateinit var mSaveBean: SaveBaseInfoBean

    /**
     * getDetail sets it from the server, and the rg_type listener changes it. Saving is refused
     * while it is still -1.
     */
    private var mSource = -1 //订单来源：0 平台，1 商家，2 推荐，-1 未选择
    /**
     * These ids start empty. getDetail fills them only when the matching user name is non-empty,
     * and showStaffPopupWindow overwrites them. They are sent as they are on save.
     */
    private var mReceptUserId = ""
    private var mPlannerId = ""
    private var mOtherPersonId = ""
    private var mInputPersonId = ""
    /**
     * Holds a display name, not an id. Both getDetail and clickWhich 3 in showStaffPopupWindow
     * store the label text here.
     */
    private var mRecommender = ""
    var mBtnState = -1 //为2时不可编辑
    /**
     * Stays null until the first successful getDetail. btn_jump_main passes it on, and
     * onBusinessSelect patches its hotel fields.
     */
    private var mBaseInfoBean: CustomerDetailBean.ResultBean? = null

    // 按接口类缓存 Retrofit 创建的实例
    private fun apiService(): ApiService {
        // Looks the ApiService up in the shared mApiMap by its class. On the first call it creates
        // the service from the shared Retrofit and stores it, so later calls reuse that instance.
        return ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
    }

    /**
     * Writes the chosen time into the row at pos of the shop deposit adapter and into that row's
     * TextView. The tag keeps the raw picker value, and the text and payTime hold the "yyyy-MM-dd
     * HH:mm" form, so save sends exactly what is shown.
     */
    private fun showDingTimePicker(mDate: TextView, pos: Int) {
        val pickerDialog = createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")
            // The pos was captured when the row was tapped, so it points at whichever row holds
            // that index when the picker returns.
            mShopDingPayAdapter.data[pos].payTime = it.toString("yyyy-MM-dd HH:mm")
        }
        pickerDialog.show(childFragmentManager, "createTimePicker")
    }

    /**
     * Does the same as showDingTimePicker, but for the shop final-payment rows in
     * mShopWeiPayAdapter.
     */
    private fun showWeiTimePicker(mDate: TextView, pos: Int) {
        val pickerDialog = createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")
            mShopWeiPayAdapter.data[pos].payTime = it.toString("yyyy-MM-dd HH:mm")
        }
        pickerDialog.show(childFragmentManager, "createTimePicker")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_info
    }

    /**
     * Creates the adapters before getDetail is called, because the response handler uses them.
     * Because the response is delivered through the main-thread scheduler, it runs after initView
     * has returned and all listeners are attached.
     */
    override fun initView(view: View) {
        mAddLinkAdapter = BaseInfoAddLinkAdapter()
        mOnlineDingPayAdapter = BaseInfoOnlineDingPayAdapter()
        mShopDingPayAdapter = BaseInfoOnlineDingPayDeleteAdapter()
        mOnlineWeiPayAdapter = BaseInfoOnlineWeiPayAdapter()
        mShopWeiPayAdapter = BaseInfoOnlineWeiPayDeleteAdapter()
        getDetail(mOrderId)

        // Time-of-day choices for btn_wedding_time. The chosen label stays as the button text, and
        // onSaveInfoClick reads that text back unless it is still the placeholder.
        val timeList = ArrayList<String>()
        timeList.add("全天")
        timeList.add("上午")
        timeList.add("中午")
        timeList.add("下午")
        timeList.add("晚上")

        // Identity choices for extra contacts. Picking one replaces the row's placeholder
        // identity, which save would otherwise reject.
        val identifyList = ArrayList<String>()
        identifyList.add("新娘母亲")
        identifyList.add("新娘父亲")
        identifyList.add("新郎母亲")
        identifyList.add("新郎父亲")
        identifyList.add("其他")

        btn_wedding_time.setOnClickListener {
            // The 160 is the popup's horizontal offset, in pixels, from the button's left edge.
            showPopupWindow(btn_wedding_time, timeList, 160)
        }
        rv_add_link.layoutManager = LinearLayoutManager(context)
        rv_add_link.adapter = mAddLinkAdapter

        btn_add_link.setOnClickListener {
            // A new row starts with the identity placeholder and empty name and phone, so save
            // rejects it until an identity is chosen and both are filled.
            mAddLinkAdapter.addData(BaseInfoAddLinkBean("选择身份", "", ""))
        }

        // Looks up the tapped row's btn_select view so the identity popup can anchor to it and
        // show the chosen label. The position is also passed on so the row bean gets updated.
        mAddLinkAdapter.setOnItemChildClickListener { _, view, position ->
            val mText: TextView =
                mAddLinkAdapter.getViewByPosition(rv_add_link, position, R.id.btn_select) as TextView
            when (view.id) {
                R.id.btn_delete -> {
                    mAddLinkAdapter.remove(position)
                }
                R.id.btn_select -> {
                    showIdentifyPopupWindow(mText, identifyList, position)
                }
            }

        }

        rv_online_pay.layoutManager = LinearLayoutManager(context)
        rv_online_pay.adapter = mOnlineDingPayAdapter

        rv_shop_ding_add.layoutManager = LinearLayoutManager(context)
        rv_shop_ding_add.adapter = mShopDingPayAdapter
        // In shop deposit rows, the person button opens the staff list with clickWhich 4, which
        // stores the chosen staff id in this row's userId. The time button opens the deposit time
        // picker for the same position.
        mShopDingPayAdapter.setOnItemChildClickListener { _, view, position ->
            val mDate: TextView = mShopDingPayAdapter.getViewByPosition(
                rv_shop_ding_add,
                position,
                R.id.btn_pay_time
            ) as TextView
            val mText: TextView = mShopDingPayAdapter.getViewByPosition(
                rv_shop_ding_add,
                position,
                R.id.btn_operation_person
            ) as TextView
            when (view.id) {
                R.id.btn_delete -> {
                    mShopDingPayAdapter.remove(position)
                }
                R.id.btn_operation_person -> {
                    getFacStaff(mText, 4, position)
                }
                R.id.btn_pay_time -> {
                    showDingTimePicker(mDate, position)
                }
            }
        }

        rv_online_pay_wei.layoutManager = LinearLayoutManager(context)
        rv_online_pay_wei.adapter = mOnlineWeiPayAdapter

        rv_shop_pay_wei.layoutManager = LinearLayoutManager(context)
        rv_shop_pay_wei.adapter = mShopWeiPayAdapter
        // Mirrors the deposit rows, but for shop final payments, using clickWhich 5 and the
        // final-payment time picker.
        mShopWeiPayAdapter.setOnItemChildClickListener { _, view, position ->
            val mDate: TextView = mShopWeiPayAdapter.getViewByPosition(
                rv_shop_pay_wei,
                position,
                R.id.btn_pay_time
            ) as TextView
            val mText: TextView = mShopWeiPayAdapter.getViewByPosition(
                rv_shop_pay_wei,
                position,
                R.id.btn_operation_person
            ) as TextView
            when (view.id) {
                R.id.btn_delete -> {
                    mShopWeiPayAdapter.remove(position)
                }
                R.id.btn_operation_person -> {
                    getFacStaff(mText, 5, position)
                }
                R.id.btn_pay_time -> {
                    showWeiTimePicker(mDate, position)
                }
            }
        }

        // Adds an empty deposit row. Save refuses every shop row until its amount, pay time and
        // operator are all filled in.
        btn_add_ding.setOnClickListener {
            mShopDingPayAdapter.addData(CustomerDetailBean.ResultBean.EarnestListBean())
        }
        btn_add_wei.setOnClickListener {
            mShopWeiPayAdapter.addData(CustomerDetailBean.ResultBean.FinalListBean())
        }
        tv_wedding_date.setOnClickListener {
            // The picker dialogs are lazy, so each is built on first tap and reused after that.
            // Its callback updates only the view text, which save reads back.
            mWeddingPickerDialog.show(childFragmentManager, "tv_wedding_date")
        }
        btn_bridegroom_birth.setOnClickListener {
            mBridegroomPickerDialog.show(childFragmentManager, "btn_bridegroom_birth")
        }
        btn_bride_birth.setOnClickListener {
            mBridePickerDialog.show(childFragmentManager, "btn_bride_birth")
        }
        btn_select_hotel.setOnClickListener {
            // Opens the hotel list without waiting for a result. In this file the hotel fields
            // change only through onBusinessSelect.
            startActivity<BusinessListActivity>()
        }

        // clickWhich 0, 1 and 2 route the chosen staff id into mReceptUserId, mPlannerId and
        // mOtherPersonId. For these the row position argument goes unused.
        btn_receive_order_person.setOnClickListener {
            getFacStaff(btn_receive_order_person, 0, 0)
        }
        btn_planner.setOnClickListener {
            getFacStaff(btn_planner, 1, 0)
        }
        btn_other_person.setOnClickListener {
            getFacStaff(btn_other_person, 2, 0)
        }

        // Maps the checked button to mSource: rb_plant gives 0 and rb_business gives 1. Any other
        // id, including rb_recommend, falls through to 2 and shows the recommender area.
        rg_type.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_plant -> {
                    ll_recommend.visibility = View.GONE
                    mSource = 0
                }
                R.id.rb_business -> {
                    ll_recommend.visibility = View.GONE
                    mSource = 1
                }
                else -> {
                    ll_recommend.visibility = View.VISIBLE
                    mSource = 2
                }
            }
        }

        btn_add_recommend.setOnClickListener {
            // Fetches the recommender list on every tap and shows it under et_recommend_person. A
            // selection replaces both that text and mRecommender.
            getRecommendList(et_recommend_person)
        }

        // BtnCashBackClickListener is given this fragment. The button's label comes from btnText
        // in getDetail.
        btn_cash_back.setOnClickListener(BtnCashBackClickListener(this))

        // Passes flag 2 and the loaded detail bean. If getDetail has not succeeded yet, the bean
        // extra is null.
        btn_jump_main.setOnClickListener {
            val intent = Intent(context, PartnerActivity::class.java)
            intent.putExtra("flag", 2)
            intent.putExtra("baseInfoBean", mBaseInfoBean)
            startActivity(intent)
        }

        // Registration happens here and unregistration in onDestroy. Between them,
        // SelectBanquetEvent and SaveInfoEvent reach this fragment on the main thread.
        EventBus.getDefault().register(this)
    }

    /**
     * Loads the order on the io scheduler and delivers the result on the main thread, bound to the
     * fragment lifecycle. On success it overwrites every field, adapter and id. Errors are only
     * printed, so the form keeps its previous contents.
     */
    private fun getDetail(orderId: String) {
        apiService()
            .getCustomerDetail(orderId, SpUtils.getString(context, "userId", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<CustomerDetailBean>())
            .subscribe({
                // Any code other than 200 is ignored without a message, and no view is touched.
                if (it.message.code == 200) {
                    // Stored before the views are filled, so btn_jump_main and onBusinessSelect
                    // can use it right away.
                    mBaseInfoBean = it.result
                    if (!TextUtils.isEmpty(it.result.groomName)) {
                        et_bridegroom_name.setText(it.result.groomName)
                    }
                    if (!TextUtils.isEmpty(it.result.groomPhone)) {
                        et_bridegroom_phone.setText(it.result.groomPhone)
                    }
                    if (!TextUtils.isEmpty(it.result.brideName)) {
                        et_bride_name.setText(it.result.brideName)
                    }
                    if (!TextUtils.isEmpty(it.result.bridePhone)) {
                        et_bride_phone.setText(it.result.bridePhone)
                    }

                    //新郎生日
                    if (TextUtils.isEmpty(it.result.groomBirth)) {
                        btn_bridegroom_birth.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.colorAccent
                            )
                        )
                        btn_bridegroom_birth.text = "点击编辑"
                    } else {
                        btn_bridegroom_birth.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.textColor
                            )
                        )
                        btn_bridegroom_birth.text = it.result.groomBirth
                    }

                    //新娘生日
                    if (TextUtils.isEmpty(it.result.bridgeBirth)) {
                        btn_bride_birth.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.colorAccent
                            )
                        )
                        btn_bride_birth.text = "点击编辑"
                    } else {
                        btn_bride_birth.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.textColor
                            )
                        )
                        btn_bride_birth.text = it.result.bridgeBirth
                    }

                    // The placeholder here is also mapped back to empty on save.
                    if (!TextUtils.isEmpty(it.result.weddingDate)) {
                        tv_wedding_date.text = it.result.weddingDate
                    } else {
                        tv_wedding_date.text = "请选择婚期"
                    }
                    // The hotel fields are set without an emptiness check, unlike the couple's
                    // fields above.
                    et_hotel_name.setText(it.result.hotelName)
                    et_hotel_address.setText(it.result.hotelAddress)
                    et_hotel_banquet.setText(it.result.banquetName)
                    //time
                    if (TextUtils.isEmpty(it.result.time)) {
                        btn_wedding_time.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
                        btn_wedding_time.text = "点击选择"
                    } else {
                        btn_wedding_time.setTextColor(ContextCompat.getColor(context!!, R.color.textColor))
                        btn_wedding_time.text = it.result.time
                    }

                    // Each otherContract entry must split on commas into exactly identify, name
                    // and phone. For example, "X,Y,Z" gives one row, while an entry with two or
                    // four parts is skipped. This is the same format that onSaveInfoClick writes
                    // for each contact.
                    val otherContract = it.result.otherContract
                    val addBeanList = ArrayList<BaseInfoAddLinkBean>()
                    // The list was created just above and is empty, so clear has no effect. The
                    // same holds for the clear calls below.
                    addBeanList.clear()
                    for (data in otherContract) {
                        val bean = data.split(",")
                        if (bean.size == 3) {
                            addBeanList.add(BaseInfoAddLinkBean(bean[0], bean[1], bean[2]))
                        }
                    }
                    mAddLinkAdapter.setNewData(addBeanList)


                    val dingOnlineList = ArrayList<CustomerDetailBean.ResultBean.EarnestListBean>()
                    val dingShopList = ArrayList<CustomerDetailBean.ResultBean.EarnestListBean>()
                    dingOnlineList.clear()
                    dingShopList.clear()
                    // Rows with source 0 go to the read-only online list. Every other source value
                    // goes to the editable shop list, which save serializes.
                    for (data in it.result.earnestList) {
                        if (data.source == 0) {
                            dingOnlineList.add(data)
                        } else {
                            dingShopList.add(data)
                        }
                    }
                    // The heading for online payments is shown only when at least one online
                    // deposit row exists.
                    if (dingOnlineList.size == 0) {
                        tv_online_pay_text.visibility = View.GONE
                    } else {
                        tv_online_pay_text.visibility = View.VISIBLE
                    }
                    mOnlineDingPayAdapter.setNewData(dingOnlineList)

                    mShopDingPayAdapter.setNewData(dingShopList)
                    //尾款

                    val addWeiOnlineList = ArrayList<CustomerDetailBean.ResultBean.FinalListBean>()
                    val addWeiShopList = ArrayList<CustomerDetailBean.ResultBean.FinalListBean>()
                    addWeiOnlineList.clear()
                    addWeiShopList.clear()

                    for (data in it.result.finalList) {
                        if (data.source == 0) {
                            addWeiOnlineList.add(data)
                        } else {
                            addWeiShopList.add(data)
                        }
                    }
                    // Hides or shows the online final-payment heading by the same rule as the
                    // deposit heading.
                    if (addWeiOnlineList.size == 0) {
                        tv_online_pay_text_wei.visibility = View.GONE
                    } else {
                        tv_online_pay_text_wei.visibility = View.VISIBLE
                    }
                    mOnlineWeiPayAdapter.setNewData(addWeiOnlineList)
                    mShopWeiPayAdapter.setNewData(addWeiShopList)

                    // The budget field stays editable unless the order is locked. The total is
                    // display-only and is not read back on save.
                    et_budget.setText(it.result.budgetMoney)
                    tv_total_money.text = it.result.payMoney

                    tv_input_person.text = it.result.inputUserName
                    // Input person id has no picker. It is read from the server and sent back
                    // unchanged as inputUser.
                    mInputPersonId = it.result.inputUserId
                    // When the server has no receipt user, the button keeps its layout text and
                    // colour, and mReceptUserId keeps its previous value.
                    if (!TextUtils.isEmpty(it.result.receiptUserName)) {
                        btn_receive_order_person.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.textColor
                            )
                        )
                        btn_receive_order_person.text = it.result.receiptUserName
                        mReceptUserId = it.result.receiptUserId
                    }
                    if (!TextUtils.isEmpty(it.result.planningUserName)) {
                        btn_planner.setTextColor(ContextCompat.getColor(context!!, R.color.textColor))
                        btn_planner.text = it.result.planningUserName
                        mPlannerId = it.result.planningUserId
                    }
                    if (!TextUtils.isEmpty(it.result.foreignUserName)) {
                        btn_other_person.setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                R.color.textColor
                            )
                        )
                        btn_other_person.text = it.result.foreignUserName
                        mOtherPersonId = it.result.foreignUserId
                    }


                    // Source 0 also disables the radio buttons. check() still selects
                    // programmatically, and it fires the rg_type listener, which sets mSource
                    // again to the same value.
                    mSource = it.result.source
                    if (mSource == 0) {
                        rg_type.check(R.id.rb_plant)
                        disableRadioGroup(rg_type)
                    } else if (mSource == 1) {
                        rg_type.check(R.id.rb_business)
                    } else {
                        rg_type.check(R.id.rb_recommend)
                    }
                    // mRecommender and the edit text both start from the server name. Typing in
                    // the edit text does not change mRecommender; only a pick from the list does.
                    mRecommender = it.result.recommender
                    et_recommend_person.setText(it.result.recommender)
                    et_remarks.setText(it.result.remark)

                    // State 2 disables or hides every editing entry point listed below. The delete
                    // and picker buttons inside existing rows are set up in their adapters'
                    // listeners and are not changed here.
                    mBtnState = it.result.btn
                    if (mBtnState == 2) {
                        et_bridegroom_name.isEnabled = false
                        et_bridegroom_phone.isEnabled = false
                        et_bride_name.isEnabled = false
                        et_bride_phone.isEnabled = false
                        btn_bridegroom_birth.isClickable = false
                        btn_bride_birth.isClickable = false
                        tv_wedding_date.isClickable = false
                        et_hotel_name.isEnabled = false
                        btn_select_hotel.isClickable = false
                        et_hotel_address.isEnabled = false
                        et_hotel_banquet.isEnabled = false
                        btn_wedding_time.isClickable = false

                        btn_add_link.visibility = View.GONE
                        btn_add_ding.visibility = View.GONE
                        btn_add_wei.visibility = View.GONE
                        et_budget.isEnabled = false
                        btn_receive_order_person.isClickable = false
                        btn_planner.isClickable = false
                        btn_other_person.isClickable = false

                        disableRadioGroup(rg_type)
                        et_recommend_person.isEnabled = false
                        btn_add_recommend.isClickable = false
                        et_remarks.isEnabled = false

                    }
                    // The cash-back button's label comes from the server on every load.
                    btn_cash_back.text = it.result.btnText
                }
            }, {
                it.printStackTrace()
            })

    }

    /**
     * type 0 reloads the detail on success, so the form shows the new order state. type 1 finishes
     * the host activity, which is cast to WeddingDetailActivity. Any other type does nothing after
     * success.
     */
    fun cancelOrder(type: Int) {
        apiService().cancelOrder(mOrderId, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ResultMessage>())
            .subscribe({
                // ResultMessage responses are checked against the string "200". CustomerDetailBean
                // and the list beans are checked against the number 200.
                if (it.message.code == "200") {
                    if (type == 0) {
                        getDetail(mOrderId)
                    } else if (type == 1) {
                        (context as WeddingDetailActivity).finish()
                    }
                }
            }, {
                it.printStackTrace()
            })

    }

    /**
     * On success it shows a refund or cancel toast depending on type, then dismisses the dialog.
     * If the server rejects the call, the dialog stays open and its inform text is shown.
     */
    fun refundOrder(type: Int, money: String, dialog: OrderCashBackDialogFragment) {
        apiService().refundOrder(mOrderId, type, money)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ResultMessage>())
            .subscribe({
                if (it.message.code == "200") {
                    if (type == 0) {
                        Toast.makeText(requireActivity(), "退款成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireActivity(), "取消订单成功", Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                } else {
                    Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                it.printStackTrace()
            })

    }

    /**
     * Shows a half-screen-wide list under downText. mIdList is indexed in parallel with mList, and
     * clickWhich decides where the picked value goes. mUserPosition is used only for clickWhich 4
     * and 5.
     */
    private fun showStaffPopupWindow(
        downText: TextView,
        mList: MutableList<String>,
        mIdList: List<String>,
        x: Int, clickWhich: Int, mUserPosition: Int
    ) {
        val mInflate = LayoutInflater.from(context)
            .inflate(R.layout.view_staff_pop, null)
        val mRecyclerView = mInflate.findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Half the screen width. Unlike the common popup, which wraps its content, this width is
        // fixed.
        val width = ScreenDimenUtil.getInstance().screenWdith / 2
        // A focusable popup with a background drawable closes when touched outside, alongside
        // isOutsideTouchable.
        val mPop = PopupWindow(mInflate, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPop.setBackgroundDrawable(ColorDrawable())
        // 点击外部消失
        mPop.isOutsideTouchable = true
        mPop.showAsDropDown(downText, x, 0)
        val adapter = StaffPopAdapter()
        // Sets the anchor's text and colour, then records the pick. Cases 0, 1, 2, 4 and 5 read
        // mIdList at the same index, so it must match mList in length and order. Case 3 uses only
        // the label.
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(ContextCompat.getColor(context!!, R.color.textColor))
            downText.text = adapter.data[position]
            when (clickWhich) {
                0 -> mReceptUserId = mIdList[position]
                1 -> mPlannerId = mIdList[position]
                2 -> mOtherPersonId = mIdList[position]
                3 -> mRecommender = adapter.data[position]
                // Writes the staff id into the shop row that was tapped, which save later checks
                // for emptiness.
                4 -> mShopDingPayAdapter.data[mUserPosition].userId = mIdList[position]
                5 -> mShopWeiPayAdapter.data[mUserPosition].userId = mIdList[position]
            }
            mPop.dismiss()

        }
        mRecyclerView.adapter = adapter
        // The adapter is attached first and given its data afterwards, so the list fills after the
        // popup is already showing.
        adapter.setNewData(mList)
    }

    /**
     * Changes only the anchor's text and colour, and stores no field. The chosen value is
     * recovered on save by reading the button text.
     */
    private fun showPopupWindow(downText: TextView, mList: MutableList<String>, x: Int) {
        val mInflate = LayoutInflater.from(context)
            .inflate(R.layout.view_common_pop, null)
        val mRecyclerView = mInflate.findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val mPop =
            PopupWindow(mInflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPop.setBackgroundDrawable(ColorDrawable())
        // 点击外部消失
        mPop.isOutsideTouchable = true
        mPop.showAsDropDown(downText, x, 0)
        val adapter = CommonPopAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(ContextCompat.getColor(context!!, R.color.textColor))
            downText.text = adapter.data[position]
            mPop.dismiss()
        }
        mRecyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * Unlike showPopupWindow, this also writes the chosen identity into the contact row at pos.
     * The getItem null check skips the write if that position no longer exists.
     */
    private fun showIdentifyPopupWindow(downText: TextView, mList: MutableList<String>, pos: Int) {
        val mInflate = LayoutInflater.from(context)
            .inflate(R.layout.view_common_pop, null)
        val mRecyclerView = mInflate.findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val mPop = PopupWindow(mInflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPop.setBackgroundDrawable(ColorDrawable())
        // 点击外部消失
        mPop.isOutsideTouchable = true
        mPop.showAsDropDown(downText)
        val adapter = CommonPopAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(ContextCompat.getColor(context!!, R.color.textColor))
            downText.text = adapter.data[position]
            // Save reads identify from this row bean, not from the view, so this write is what
            // makes the row pass validation.
            mAddLinkAdapter.getItem(pos)?.identify = adapter.data[position]
            mPop.dismiss()
        }
        mRecyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * Fetches staff for the facilitatorId stored in SpUtils on every tap, with no caching. On
     * success it opens the staff popup. Other codes and errors show nothing.
     */
    private fun getFacStaff(downText: TextView, clickWhich: Int, adapterPos: Int) {
        apiService().getFacStaff(
            SpUtils.getString(context, "facilitatorId", "")
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<FacStaffBean>())
            .subscribe({
                if (it.message.code == 200) {
                    val mList = ArrayList<String>()
                    val mIdList = ArrayList<String>()
                    mList.clear()
                    mIdList.clear()
                    for (data in it.result) {
                        // Each label is the name and phone joined by two spaces. mIdList gets the
                        // id at the same index, which showStaffPopupWindow relies on.
                        mList.add(data.name + "  " + data.phone)
                        mIdList.add(data.id)
                    }
                    showStaffPopupWindow(downText, mList, mIdList, 0, clickWhich, adapterPos)
                }
            }, {
                it.printStackTrace()
            })

    }

    private fun getRecommendList(downText: TextView) {
        apiService().getRecommenderList(
            SpUtils.getString(context, "facilitatorId", "")
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<RecommendPeopleBean>())
            .subscribe({
                if (it.message.code == 200) {
                    // The result is used directly as the label list. The id list is empty, which
                    // is fine because clickWhich 3 never indexes it.
                    showStaffPopupWindow(downText, it.result, emptyList(), 0, 3, 0)
                }
            }, {
                it.printStackTrace()
            })

    }


    /**
     * Copies the selected hotel into the loaded bean and the hotel fields. The banquet name is
     * taken from banquetData at event.position, so that index must fall within the event's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessSelect(event: SelectBanquetEvent) {
        // If getDetail has not loaded yet, the bean is null and only the views change.
        mBaseInfoBean?.hotelName = event.bean.hotelName
        mBaseInfoBean?.hotelId = event.bean.id
        et_hotel_name.setText(event.bean.hotelName)
        et_hotel_address.setText(event.bean.address)
        et_hotel_banquet.setText(event.bean.banquetData[event.position].banquetName)

    }

    /**
     * Each picker is built on first use and formats its result as "yyyy-MM-dd". It sets only view
     * text, which onSaveInfoClick reads back.
     */
    private val mWeddingPickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择婚期") {
            tv_wedding_date.text = it.toString("yyyy-MM-dd")
        }
    }

    private val mBridegroomPickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择新郎生日") {
            btn_bridegroom_birth.setTextColor(ContextCompat.getColor(context!!, R.color.textColor))
            btn_bridegroom_birth.text = it.toString("yyyy-MM-dd")
        }
    }

    private val mBridePickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择新娘生日") {
            btn_bride_birth.setTextColor(ContextCompat.getColor(context!!, R.color.textColor))
            btn_bride_birth.text = it.toString("yyyy-MM-dd")
        }
    }

    /**
     * Disables each child of the group. Children that are not radio buttons are disabled too.
     */
    private fun disableRadioGroup(radioGroup: RadioGroup) {
        for (i in 0 until radioGroup.childCount) {
            (radioGroup.getChildAt(i)).isEnabled = false
        }
    }

    /**
     * Left empty because the loading is started directly from initView.
     */
    override fun lazyLoad() {
    }

    /**
     * Runs on the main thread for each SaveInfoEvent. Checks run in order, and the first failure
     * shows a toast and returns, so nothing is sent. Only when every check passes is the bean
     * handed to saveInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveInfoClick(event: SaveInfoEvent) {
        if (et_bridegroom_name.text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新郎名字", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_bridegroom_phone.text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新郎手机号", Toast.LENGTH_SHORT).show()
            return
        }
        // Format checks come after the emptiness checks, so an empty phone gets the "please enter"
        // toast rather than the "invalid number" one.
        if (!isPhoneNumber(et_bridegroom_phone.text.toString())) {
            Toast.makeText(requireActivity(), "请输入正确的新郎手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_bride_name.text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新娘名字", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_bride_phone.text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新娘手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (!isPhoneNumber(et_bride_phone.text.toString())) {
            Toast.makeText(requireActivity(), "请输入正确的新娘手机号", Toast.LENGTH_SHORT).show()
            return
        }

        // A -1 source means neither the server nor the radio group has set it yet.
        if (mSource == -1) {
            Toast.makeText(requireActivity(), "请选择推荐来源", Toast.LENGTH_SHORT).show()
            return
        }

        mSaveBean = SaveBaseInfoBean()
        mSaveBean.id = mOrderId
        mSaveBean.groomName = et_bridegroom_name.text.toString()
        mSaveBean.groomPhone = et_bridegroom_phone.text.toString()
        mSaveBean.brideName = et_bride_name.text.toString()
        mSaveBean.bridePhone = et_bride_phone.text.toString()
        // The placeholders from getDetail are mapped back to empty so they are not saved as dates.
        mSaveBean.groomBirth = if ("点击编辑" == btn_bridegroom_birth.text.toString()) "" else btn_bridegroom_birth.text.toString()
        mSaveBean.bridgeBirth = if ("点击编辑" == btn_bride_birth.text.toString()) "" else btn_bride_birth.text.toString()
        mSaveBean.weddingDate = if ("请选择婚期" == tv_wedding_date.text.toString()) "" else tv_wedding_date.text.toString()
        mSaveBean.source = mSource
        mSaveBean.time = if ("点击选择" == btn_wedding_time.text.toString()) {
            ""
        } else {
            btn_wedding_time.text.toString()
        }
        // The saving user is the userId in SpUtils, not the order's input user, which is sent
        // separately.
        mSaveBean.userId = SpUtils.getString(context, "userId", "")
        mSaveBean.receiptUser = mReceptUserId
        mSaveBean.hotelName = et_hotel_name.text.toString()
        mSaveBean.hotelAddress = et_hotel_address.text.toString()
        mSaveBean.banquetName = et_hotel_banquet.text.toString()

        // Joins the contacts as "identify,name,phone", with ";" between rows and none after the
        // last. Two rows give "A,n1,p1;B,n2,p2", and no rows give an empty string. A single
        // incomplete row aborts the whole save.
        val mRelationStringBuffer = StringBuilder()
        for (i in 0 until mAddLinkAdapter.data.size) {
            val bean = mAddLinkAdapter.data[i]
            // A row that still has the placeholder identity counts as incomplete, even though its
            // identify field is non-empty.
            if (TextUtils.isEmpty(bean.identify) || bean.identify == "选择身份" || TextUtils.isEmpty(bean.name) || TextUtils.isEmpty(bean.phone)) {
                Toast.makeText(requireActivity(), "请输入完整的联系人信息", Toast.LENGTH_SHORT).show()
                return
            } else {
                if (i == mAddLinkAdapter.data.size - 1) {
                    mRelationStringBuffer.append(bean.identify).append(",").append(bean.name).append(",")
                        .append(bean.phone)
                } else {
                    mRelationStringBuffer.append(bean.identify).append(",").append(bean.name).append(",")
                        .append(bean.phone).append(";")
                }
            }
        }
        mSaveBean.otherContract = mRelationStringBuffer.toString()

        //预算
        mSaveBean.budgetMoney = et_budget.text.toString()
        mSaveBean.inputUser = mInputPersonId

        mSaveBean.planningUser = mPlannerId
        mSaveBean.foreignUser = mOtherPersonId

        mSaveBean.recommender = mRecommender
        mSaveBean.remark = et_remarks.text.toString()

        // Uses the same layout as the contacts: "amount,payTime,userId" per shop deposit row,
        // joined by ";". For example, two rows give "a1,t1,u1;a2,t2,u2". Online rows are never
        // included.
        var mEarnest = StringBuilder()
        for (i in 0 until mShopDingPayAdapter.data.size) {
            val bean = mShopDingPayAdapter.data[i]
            if (TextUtils.isEmpty(bean.amount) || TextUtils.isEmpty(bean.payTime) || TextUtils.isEmpty(bean.userId)) {
                Toast.makeText(requireActivity(), "请输入完整的信息", Toast.LENGTH_SHORT).show()
                return
            } else {
                if (i == mShopDingPayAdapter.data.size - 1) {
                    mEarnest.append(bean.amount).append(",").append(bean.payTime).append(",").append(bean.userId)
                } else {
                    mEarnest.append(bean.amount).append(",").append(bean.payTime).append(",").append(bean.userId)
                        .append(";")
                }
            }
        }
        mSaveBean.earnestItem = mEarnest.toString()

        // Serializes shop final-payment rows in the same format and applies the same completeness
        // check.
        var mFinal = StringBuilder()
        for (i in 0 until mShopWeiPayAdapter.data.size) {
            val bean = mShopWeiPayAdapter.data[i]
            if (TextUtils.isEmpty(bean.amount) || TextUtils.isEmpty(bean.payTime) || TextUtils.isEmpty(bean.userId)) {
                Toast.makeText(requireActivity(), "请输入完整的信息", Toast.LENGTH_SHORT).show()
                return
            } else {
                if (i == mShopWeiPayAdapter.data.size - 1) {
                    mFinal.append(bean.amount).append(",").append(bean.payTime).append(",").append(bean.userId)
                } else {
                    mFinal.append(bean.amount).append(",").append(bean.payTime).append(",").append(bean.userId)
                        .append(";")
                }
            }
        }
        mSaveBean.finalItem = mFinal.toString()
        // Reached only after every check above has passed.
        saveInfo(mSaveBean)
    }

    /**
     * On a server error code it shows the returned inform text. On a network or parse failure it
     * shows the message from ExceptionHandle. The form is not reloaded in any case.
     */
    private fun saveInfo(bean: SaveBaseInfoBean) {
        apiService().setCustomerDetail(bean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ResultMessage>())
            .subscribe({
                if (it.message.code == "200") {
                    Toast.makeText(requireActivity(), "保存成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                it.printStackTrace()
                Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Unregisters the fragment that initView registered, so no more events reach it once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
