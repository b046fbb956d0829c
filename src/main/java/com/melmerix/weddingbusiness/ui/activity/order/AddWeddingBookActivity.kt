/*
 * Collects a new wedding booking from a form and posts it to the server. initView wires every
 * button: date pickers, popups and three row lists (contacts, deposit payments, final payments).
 * Choices from popups and pickers land either in the id fields here or directly in the adapter
 * rows. The hotel arrives by EventBus from BusinessListActivity through onBusinessSelect. On save,
 * onSaveInfoClick validates the form, flattens each row list into a delimited string, fills a
 * SaveBaseInfoBean and hands it to saveInfo; a success response closes the screen.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.createTimePicker4
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.toString
import com.fenvario.wx.library.utils.toast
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
import com.melmerix.weddingbusiness.event.SelectBanquetEvent
import com.melmerix.weddingbusiness.model.BaseInfoAddLinkBean
import com.melmerix.weddingbusiness.model.CustomerDetailBean
import com.melmerix.weddingbusiness.model.SaveBaseInfoBean
import com.melmerix.weddingbusiness.ui.activity.other.BusinessListActivity
import com.melmerix.weddingbusiness.utils.DateUtil
import com.jzxiang.pickerview.TimePickerDialog
import com.necer.entity.NDate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_add_wedding_book.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Title: 添加预订
 */
class AddWeddingBookActivity : BaseActivity() {
    /**
     * Built anew on each save attempt that passes the head-of-form checks; as a lateinit it is
     * only read after onSaveInfoClick assigns it.
     */
    private lateinit var mSaveBean: SaveBaseInfoBean
    private lateinit var mAddLinkAdapter: BaseInfoAddLinkAdapter
    private lateinit var mOnlineDingPayAdapter: BaseInfoOnlineDingPayAdapter
    private lateinit var mShopDingPayAdapter: BaseInfoOnlineDingPayDeleteAdapter
    private lateinit var mOnlineWeiPayAdapter: BaseInfoOnlineWeiPayAdapter
    private lateinit var mShopWeiPayAdapter: BaseInfoOnlineWeiPayDeleteAdapter
    /**
     * -1 means no referral source chosen and blocks saving; rg_type sets 0, 1 or 2.
     */
    private var mSource = -1
    /**
     * These staff ids stay empty until a staff popup sets them (clickWhich 0, 1, 2), and are sent
     * as they stand, empty or not.
     */
    private var mReceptUserId = ""
    private var mPlannerId = ""
    private var mOtherPersonId = ""
    private var mInputPersonId = ""
    /**
     * Holds the recommender's display text, not an id, because the recommender popup passes an
     * empty id list (clickWhich 3).
     */
    private var mRecommender = ""
    /**
     * Always yyyy-MM-dd; it starts from the launch extra and is replaced by the wedding date
     * picker, and it, not the label, is what gets saved.
     */
    internal var mWeddingDate = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_add_wedding_book
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener { _ ->
            finish()
        }
        tv_title.text = "添加预订"
        btn_func.text = "保存"
        btn_func.setOnClickListener { _ ->
            onSaveInfoClick()
        }
        mAddLinkAdapter = BaseInfoAddLinkAdapter()
        mOnlineDingPayAdapter = BaseInfoOnlineDingPayAdapter()
        mShopDingPayAdapter = BaseInfoOnlineDingPayDeleteAdapter()
        mOnlineWeiPayAdapter = BaseInfoOnlineWeiPayAdapter()
        mShopWeiPayAdapter = BaseInfoOnlineWeiPayDeleteAdapter()
        // Time-of-day choices; the picked text is stored only on btn_wedding_time and read back
        // from there on save.
        val mTimeList = ArrayList<String>()
        mTimeList.add("全天")
        mTimeList.add("上午")
        mTimeList.add("中午")
        mTimeList.add("下午")
        mTimeList.add("晚上")
        // Identity choices for contact rows.
        val mIdentifyList = ArrayList<String>()
        mIdentifyList.add("新娘母亲")
        mIdentifyList.add("新娘父亲")
        mIdentifyList.add("新郎母亲")
        mIdentifyList.add("新郎父亲")
        mIdentifyList.add("其他")
        btn_wedding_time.setOnClickListener {
            // The popup is shifted 160 px right of the button's left edge.
            showPopupWindow(btn_wedding_time, mTimeList, 160)
        }

        // The launching intent must carry "selectDate" as an NDate; the cast to a non-null NDate
        // means the screen cannot open without it.
        mWeddingDate =
            (intent.getSerializableExtra("selectDate") as NDate).localDate.toString("yyyy-MM-dd")
        tv_wedding_date.text = mWeddingDate

        rv_add_link.layoutManager = LinearLayoutManager(this)
        rv_add_link.adapter = mAddLinkAdapter
        btn_add_link.setOnClickListener {
            // New rows start with the placeholder "选择身份", the same text onSaveInfoClick rejects,
            // so each added contact needs a real identity before saving.
            mAddLinkAdapter.addData(
                BaseInfoAddLinkBean(
                    "选择身份", "", ""
                )
            )
        }
        // The row's select TextView is looked up so the identity popup can anchor on it and show
        // the choice; the choice is also written into the row item at position.
        mAddLinkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val tvDate =
                mAddLinkAdapter.getViewByPosition(rv_add_link, position, R.id.btn_select) as TextView
            when (view.id) {
                R.id.btn_delete -> mAddLinkAdapter.remove(position)
                R.id.btn_select -> showIdentifyPopupWindow(
                    tvDate,
                    mIdentifyList,
                    position
                )
            }
        }
        rv_shop_ding_add.layoutManager = LinearLayoutManager(this)
        rv_shop_ding_add.adapter = mShopDingPayAdapter
        // Deposit rows: the time picker writes payTime and the staff popup (clickWhich 4) writes
        // userId into the row at position, the two values save checks for.
        mShopDingPayAdapter.setOnItemChildClickListener { adapter, view, position ->
            val tvDate =
                mShopDingPayAdapter.getViewByPosition(rv_shop_ding_add, position, R.id.btn_pay_time) as TextView
            val tvRyName = mShopDingPayAdapter.getViewByPosition(
                rv_shop_ding_add,
                position,
                R.id.btn_operation_person
            ) as TextView
            when (view.id) {
                R.id.btn_delete -> mShopDingPayAdapter.remove(position)
                R.id.btn_pay_time -> showDingTimePicker(tvDate, position)
                R.id.btn_operation_person -> getFacStaff(tvRyName, 4, position)
            }

        }
        rv_shop_pay_wei.layoutManager = LinearLayoutManager(this)
        rv_shop_pay_wei.adapter = mShopWeiPayAdapter
        // Final-payment rows work the same way as deposit rows, with clickWhich 5 routing the
        // staff id into this adapter.
        mShopWeiPayAdapter.setOnItemChildClickListener { adapter, view, position ->
            val tvDate =
                mShopWeiPayAdapter.getViewByPosition(rv_shop_pay_wei, position, R.id.btn_pay_time) as TextView
            val tvRyName = mShopWeiPayAdapter.getViewByPosition(
                rv_shop_pay_wei,
                position,
                R.id.btn_operation_person
            ) as TextView
            when (view.id) {
                R.id.btn_delete -> mShopWeiPayAdapter.remove(position)
                R.id.btn_pay_time -> showWeiTimePicker(tvDate, position)
                R.id.btn_operation_person -> getFacStaff(tvRyName, 5, position)
            }

        }
        btn_add_ding.setOnClickListener {
            // Rows start empty; save refuses the whole form until each row has amount, payTime and
            // userId.
            mShopDingPayAdapter.addData(CustomerDetailBean.ResultBean.EarnestListBean())
        }
        btn_add_wei.setOnClickListener {
            mShopWeiPayAdapter.addData(CustomerDetailBean.ResultBean.FinalListBean())
        }
        tv_wedding_date.setOnClickListener {
            mWeddingPickerDialog.show(supportFragmentManager, "tv_wedding_date")
        }
        btn_bridegroom_birth.setOnClickListener {
            mBridegroomPickerDialog.show(supportFragmentManager, "btn_bridegroom_birth")
        }
        btn_bride_birth.setOnClickListener {
            mBridePickerDialog.show(supportFragmentManager, "btn_bride_birth")
        }
        btn_select_hotel.setOnClickListener {
            startActivity<BusinessListActivity>()
        }
        btn_receive_order_person.setOnClickListener {
            getFacStaff(btn_receive_order_person, 0, 0)
        }
        btn_planner.setOnClickListener {
            getFacStaff(btn_planner, 1, 0)
        }
        btn_other_person.setOnClickListener {
            getFacStaff(btn_other_person, 2, 0)
        }
        // Only the third choice shows the recommender input; the ids map to source codes 0, 1, 2
        // sent with the booking.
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
            getRecommendList(et_recommend_person)
        }
        // Registered here so onBusinessSelect receives the hotel picked in BusinessListActivity;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    //展示 时间选择
    private fun showPopupWindow(downText: TextView, mList: List<String>, x: Int) {
        // A fresh view and window are built on every tap, so each popup starts with no earlier
        // state.
        val view: View = LayoutInflater.from(this).inflate(R.layout.view_common_pop, null)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // A focusable window takes touches away from the screen
        // until it is dismissed.
        val window = PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT, true)
        // Setting a background drawable together with isOutsideTouchable lets a tap outside the
        // window close it.
        window.setBackgroundDrawable(ColorDrawable())
        window.isOutsideTouchable = true
        window.showAsDropDown(downText, x, 0)
        val adapter = CommonPopAdapter()
        // The chosen text replaces the placeholder and switches to the normal text color, marking
        // the field as filled.
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(ContextCompat.getColor(this, R.color.textColor))
            downText.text = adapter.data[position]
            window.dismiss()
        }
        recyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    //展示 身份选择
    private fun showIdentifyPopupWindow(downText: TextView, mList: List<String>, pos: Int) {
        val view: View = LayoutInflater.from(this).inflate(R.layout.view_common_pop, null)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val window = PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable())
        window.isOutsideTouchable = true
        window.showAsDropDown(downText)
        val adapter = CommonPopAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(ContextCompat.getColor(this, R.color.textColor))
            downText.text = adapter.data[position]
            // getItem returns null for a position no longer in the list, and the safe call then
            // skips the write.
            mAddLinkAdapter.getItem(pos)?.identify = adapter.data[position]
            window.dismiss()
        }
        recyclerView.adapter = adapter
        adapter.setNewData(mList)
    }


    /**
     * Runs on the main thread because it writes to views; position picks which banquet of the
     * chosen hotel fills the banquet field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessSelect(event: SelectBanquetEvent) {
        et_hotel_name.setText(event.bean.hotelName)
        et_hotel_address.setText(event.bean.address)
        et_hotel_banquet.setText(event.bean.banquetData[event.position].banquetName)
    }

    /**
     * 保存
     */
    private fun onSaveInfoClick() {
        // Checks run in this order and the first failure shows its toast and returns, so nothing
        // is sent.
        if (et_bridegroom_name.text.toString().isEmpty()) {
            toast("请输入新郎名字")
            return
        }
        if (et_bridegroom_phone.text.toString().isEmpty()) {
            toast("请输入新郎手机号")
            return
        }
        if (!et_bridegroom_phone.text.toString().isPhoneNumber()) {
            toast("请输入正确的新郎手机号")
            return
        }
        if (et_bride_name.text.toString().isEmpty()) {
            toast("请输入新娘名字")
            return
        }
        if (et_bride_phone.text.toString().isEmpty()) {
            toast("请输入新娘手机号")
            return
        }
        if (!et_bride_phone.text.toString().isPhoneNumber()) {
            toast("请输入正确的新娘手机号")
            return
        }
        if (mSource == -1) {
            toast("请选择推荐来源")
            return
        }
        mSaveBean = SaveBaseInfoBean()
        mSaveBean.id = ""
        mSaveBean.groomName = et_bridegroom_name.text.toString()
        mSaveBean.groomPhone = et_bridegroom_phone.text.toString()
        mSaveBean.brideName = et_bride_name.text.toString()
        mSaveBean.bridePhone = et_bride_phone.text.toString()
        mSaveBean.groomBirth = btn_bridegroom_birth.text.toString()
        mSaveBean.bridgeBirth = btn_bride_birth.text.toString()
        mSaveBean.weddingDate = mWeddingDate
        mSaveBean.source = mSource
        // The placeholder "点击选择" counts as no time chosen and is sent as an empty string.
        mSaveBean.time = if ("点击选择" == btn_wedding_time.text.toString()) {
            ""
        } else {
            btn_wedding_time.text.toString()
        }
        // The logged-in user id comes from shared preferences, defaulting to empty.
        mSaveBean.userId = SpUtils.getString(this, "userId", "")
        mSaveBean.receiptUser = mReceptUserId
        mSaveBean.hotelName = et_hotel_name.text.toString()
        mSaveBean.hotelAddress = et_hotel_address.text.toString()
        mSaveBean.banquetName = et_hotel_banquet.text.toString()
        // Contacts become "identify,name,phone" joined by ";" with no trailing separator. Rows
        // (其他,Z,1) and (其他,Y,2) give "其他,Z,1;其他,Y,2"; no rows gives "".
        val sbLink = StringBuilder()
        val sizeLink: Int = mAddLinkAdapter.data.size
        for (index in 0 until sizeLink) {
            val item = mAddLinkAdapter.data[index]
            // A single incomplete row aborts the whole save, including rows already appended.
            if (TextUtils.isEmpty(item.identify) || item.identify == "选择身份" || TextUtils.isEmpty(item.name) || TextUtils.isEmpty(
                    item.phone
                )
            ) {
                toast("请输入完整的联系人信息")
                return
            }
            if (index == mAddLinkAdapter.data.size - 1) {
                sbLink.append(item.identify).append(",").append(item.name).append(",")
                    .append(item.phone)
            } else {
                sbLink.append(item.identify).append(",").append(item.name).append(",")
                    .append(item.phone).append(";")
            }
        }
        mSaveBean.otherContract = sbLink.toString()
        mSaveBean.budgetMoney = et_budget.text.toString()
        mSaveBean.inputUser = mInputPersonId
        mSaveBean.planningUser = mPlannerId
        mSaveBean.foreignUser = mOtherPersonId
        mSaveBean.recommender = mRecommender
        mSaveBean.remark = et_remarks.text.toString()
        // Deposits flatten the same way as "amount,payTime,userId", where userId is the staff id
        // from the popup and payTime is yyyy-MM-dd HH:mm.
        val sbShopDingPay = StringBuilder()
        val sizeShopDingPay: Int = mShopDingPayAdapter.data.size
        for (index in 0 until sizeShopDingPay) {
            val item = mShopDingPayAdapter.data[index]
            if (TextUtils.isEmpty(item.amount) || TextUtils.isEmpty(item.payTime) || TextUtils.isEmpty(
                    item.userId
                )
            ) {
                toast("请输入完整的信息")
                return
            }
            if (index == mShopDingPayAdapter.data.size - 1) {
                sbShopDingPay.append(item.amount).append(",").append(item.payTime).append(",")
                    .append(item.userId)
            } else {
                sbShopDingPay.append(item.amount).append(",").append(item.payTime).append(",")
                    .append(item.userId).append(";")
            }
        }
        mSaveBean.earnestItem = sbShopDingPay.toString()
        // Final payments use the identical format and checks as deposits.
        val sbShopWeiPay = StringBuilder()
        val sizeShopWeiPay: Int = mShopWeiPayAdapter.data.size
        for (index in 0 until sizeShopWeiPay) {
            val item = mShopWeiPayAdapter.data[index]
            if (TextUtils.isEmpty(item.amount) || TextUtils.isEmpty(item.payTime) || TextUtils.isEmpty(
                    item.userId
                )
            ) {
                toast("请输入完整的信息")
                return
            }
            if (index == mShopWeiPayAdapter.data.size - 1) {
                sbShopWeiPay.append(item.amount).append(",").append(item.payTime).append(",")
                    .append(item.userId)
            } else {
                sbShopWeiPay.append(item.amount).append(",").append(item.payTime).append(",")
                    .append(item.userId).append(";")
            }
        }
        mSaveBean.finalItem = sbShopWeiPay.toString()
        // Creation time is taken from the device clock at save time.
        mSaveBean.createTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm")
        saveInfo(mSaveBean)
    }

    private fun saveInfo(bean: SaveBaseInfoBean) {
        bean.let {
            // 优先使用缓存的 ApiService 实例
            val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
            // subscribeOn puts the request on the io scheduler and observeOn delivers results on
            // the main thread, whatever their order in the chain. bindToLifecycle disposes the
            // subscription when the activity ends, so no toast or finish runs after that.
            apiService
                .setCustomerDetail(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({ result ->
                    if (result.message.code == "200") {
                        // Only a success response closes the screen; any other code or an error
                        // keeps the form filled for another try.
                        toast("保存成功")
                        finish()
                    } else {
                        toast(result.message.inform)
                    }
                }, { error ->
                    error.printStackTrace()
                    toast("保存失败")
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView, so events stop reaching the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each lazy picker is created on first tap and reused, so it remembers its last position
     * between openings.
     */
    private val mWeddingPickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择婚期") {
            mWeddingDate = it.toString("yyyy-MM-dd")
            tv_wedding_date.text = mWeddingDate
        }
    }
    /**
     * Birthdays live only in the button text and are read back on save; an untouched button's text
     * is sent as it stands.
     */
    private val mBridegroomPickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择新郎生日") {
            btn_bridegroom_birth.text = it.toString("yyyy-MM-dd")
        }
    }
    private val mBridePickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择新娘生日") {
            btn_bride_birth.text = it.toString("yyyy-MM-dd")
        }
    }
    /**
     * A new picker is made on each tap. The raw value goes to the view tag, and the formatted time
     * goes both to the label and to the row's payTime, which save validates.
     */
    private fun showWeiTimePicker(mDate: TextView, pos: Int) {
        createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")
            mShopWeiPayAdapter.data[pos].payTime = it.toString("yyyy-MM-dd HH:mm")
        }
            .show(supportFragmentManager, "createTimePicker")
    }

    /**
     * Same as the final-payment picker but writes into the deposit row at pos.
     */
    private fun showDingTimePicker(mDate: TextView, pos: Int) {
        createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")
            mShopDingPayAdapter.data[pos].payTime = it.toString("yyyy-MM-dd HH:mm")
        }
            .show(
                supportFragmentManager,
                "createTimePicker"
            )
    }

    //展示 员工选择
    private fun showStaffPopupWindow(
        downText: TextView,
        mList: List<String>,
        mIdList: List<String>,
        x: Int,
        clickWhich: Int,
        mUserPosition: Int
    ) {
        // The staff popup is fixed at half the screen width, unlike the wrap-content popups.
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.view_staff_pop, null)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val window = PopupWindow(
            view,
            ScreenDimenUtil.getInstance().screenWdith / 2,
            WRAP_CONTENT,
            true
        )
        window.setBackgroundDrawable(ColorDrawable())
        window.isOutsideTouchable = true
        window.showAsDropDown(downText, x, 0)
        val adapter = StaffPopAdapter()
        // mList and mIdList are parallel, so position maps a shown name to its id. Codes 0-2 store
        // the id in a field, 3 stores the shown text since no ids are passed, and 4 and 5 write
        // the id into the payment row at mUserPosition.
        adapter.setOnItemClickListener { _, _, position ->
            downText.setTextColor(ContextCompat.getColor(this, R.color.textColor))
            downText.text = adapter.data[position]
            when (clickWhich) {
                0 -> mReceptUserId = mIdList[position]
                1 -> mPlannerId = mIdList[position]
                2 -> mOtherPersonId = mIdList[position]
                3 -> mRecommender = adapter.data[position]
                4 -> mShopDingPayAdapter.data[mUserPosition].userId = mIdList[position]
                5 -> mShopWeiPayAdapter.data[mUserPosition].userId = mIdList[position]
            }
            window.dismiss()
        }
        recyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * 获取场景联系人列表
     * @param clickWhich:点击哪个按钮:0-接单人/1-策划师/2-外联人/3-推荐人/4-线上定，支付，5-线上尾款
     */
    private fun getFacStaff(downText: TextView, clickWhich: Int, mAdapterPos: Int) {
        // 优先使用缓存的 ApiService 实例
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // The staff list is fetched from the server on every tap, for the facilitator id kept in
        // shared preferences.
        apiService
            .getFacStaff(SpUtils.getString(this, "facilitatorId", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // Only code 200 opens the popup. Any other code leaves the tapped field unchanged
                // and shows nothing; an error shows a toast.
                if (it.message.code == 200) {
                    //场景方数据
                    val mFacStaffNameList = ArrayList<String>()
                    val mFacStaffIdList = ArrayList<String>()
                    mFacStaffNameList.clear()
                    mFacStaffIdList.clear()
                    // Each entry is shown as name, two spaces, phone, with its id added at the
                    // same index so the popup position resolves to the right id.
                    for (item in it.result) {
                        mFacStaffNameList.add(item.name + "  " + item.phone)
                        mFacStaffIdList.add(item.id)
                    }
                    showStaffPopupWindow(
                        downText,
                        mFacStaffNameList,
                        mFacStaffIdList,
                        0,
                        clickWhich,
                        mAdapterPos
                    )
                }
            }, { error ->
                error.printStackTrace()
                toast("获取员工列表失败")
            })
    }
    /**
     * Fills the recommender field from the server's recommender list through the staff popup with
     * code 3.
     */
    private fun getRecommendList(downText: TextView) {
        // 优先使用缓存的 ApiService 实例
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        apiService
            .getRecommenderList(SpUtils.getString(this, "facilitatorId", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // The returned strings are shown directly with an empty id list. A non-200 code
                // shows nothing, and an error is only logged, with no toast.
                if (it.message.code == 200) {
                    showStaffPopupWindow(
                        downText,
                        it.result,
                        emptyList(),
                        0,
                        3,
                        0
                    )
                }
            }, { error ->
                error.printStackTrace()
            })
    }
}
