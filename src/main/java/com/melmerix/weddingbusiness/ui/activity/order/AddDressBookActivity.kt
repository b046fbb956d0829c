/*
 * Collects a new wedding booking from one form and posts it to the server as a single
 * SaveBaseInfoBean. Pickers, popups and staff lookups fill either visible widgets, the activity's
 * id fields, or the beans inside the list adapters. onSaveInfoClick reads all three back,
 * validates them and flattens each list into a delimited string before saveInfo sends it. A hotel
 * and banquet chosen in BusinessListActivity arrive back through an EventBus event, so
 * registration in initView and unregistration in onDestroy must stay paired.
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
import com.fenvario.wx.library.utils.ScreenDimenUtil
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.createTimePicker4
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.toast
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
import kotlinx.android.synthetic.main.activity_add_dress_book.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Screen for adding a booking; it is opened with a selected calendar date that becomes the default
 * wedding date.
 */
class AddDressBookActivity : BaseActivity() {

    /**
     * Rebuilt from scratch on every save attempt, so no value from an earlier rejected attempt is
     * carried over.
     */
    private lateinit var mSaveBean: SaveBaseInfoBean
    private lateinit var mAddLinkAdapter: BaseInfoAddLinkAdapter
    /**
     * These two adapters are created in initView, but this class never attaches them to a
     * RecyclerView.
     */
    private lateinit var mOnlineDingPayAdapter: BaseInfoOnlineDingPayAdapter
    private lateinit var mOnlineWeiPayAdapter: BaseInfoOnlineWeiPayAdapter
    /**
     * Rows for deposit (earnest) and balance (final) payments; their beans get payTime and userId
     * filled in by the pickers, and save reads those beans rather than the row views.
     */
    private lateinit var mShopDingPayAdapter: BaseInfoOnlineDingPayDeleteAdapter
    private lateinit var mShopWeiPayAdapter: BaseInfoOnlineWeiPayDeleteAdapter

    /**
     * Source chosen in rg_type: 0, 1 or 2; -1 means nothing chosen yet, and save refuses to
     * continue while it stays -1.
     */
    private var mSource = -1
    /**
     * Staff ids picked through showStaffPopupWindow and sent with the booking; each stays empty if
     * its picker is never used.
     */
    private var mReceptUserId = ""
    private var mPlannerId = ""
    private var mOtherPersonId = ""
    private var mInputPersonId = ""
    private var mRecommender = ""
    private var mPayeeId = ""
    private var mRefundId = ""
    /**
     * Held as yyyy-MM-dd; set from the intent date in initView and replaced by mWeddingDate's
     * picker.
     */
    var mWeddingDate = ""

    /**
     * Shows the time picker for deposit row pos. The chosen time goes into the row's text and tag,
     * and the same formatted string is stored as that row's payTime, which is the value save
     * reads.
     */
    private fun showDingTimePicker(mDate: TextView, pos: Int) {
        createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")
            mShopDingPayAdapter.data[pos].payTime = it.toString("yyyy-MM-dd HH:mm")
        }.show(supportFragmentManager, "createTimePicker")
    }

    /**
     * Same as showDingTimePicker but for the balance payment rows in mShopWeiPayAdapter.
     */
    private fun showWeiTimePicker(mDate: TextView, pos: Int) {
        createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")
            mShopWeiPayAdapter.data[pos].payTime = it.toString("yyyy-MM-dd HH:mm")
        }.show(supportFragmentManager, "createTimePicker")
    }

    /**
     * Lazy, so each dialog is built on first click and the same instance is shown again on later
     * clicks.
     */
    private val mWeddingPickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择婚期") {
            mWeddingDate = it.toString("yyyy-MM-dd")
            tv_wedding_date.text = mWeddingDate
        }
    }
    /**
     * The birthday and deposit dates only change button text; onSaveInfoClick reads them back from
     * that text.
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

    private val mPayeePickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择支付日期") {
            btn_pay_date.text = it.toString("yyyy-MM-dd")
        }
    }
    private val mRefundPickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择退还日期") {
            btn_refund_date.text = it.toString("yyyy-MM-dd")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_dress_book
    }

    /**
     * Wires every widget to its picker, popup or list handler; the activity only works once this
     * has run, because the adapters are lateinit fields assigned here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener { finish() }
        tv_title.text = "添加预订"
        btn_func.text = "保存"
        btn_func.setOnClickListener { onSaveInfoClick() }

        mAddLinkAdapter = BaseInfoAddLinkAdapter()
        mOnlineDingPayAdapter = BaseInfoOnlineDingPayAdapter()
        mShopDingPayAdapter = BaseInfoOnlineDingPayDeleteAdapter()
        mOnlineWeiPayAdapter = BaseInfoOnlineWeiPayAdapter()
        mShopWeiPayAdapter = BaseInfoOnlineWeiPayDeleteAdapter()

        // Fixed choices for the wedding time slot popup; the chosen text itself is what save
        // sends.
        val mTimeList = ArrayList<String>()
        mTimeList.add("全天")
        mTimeList.add("上午")
        mTimeList.add("中午")
        mTimeList.add("下午")
        mTimeList.add("晚上")

        // Identity choices for extra contacts; the chosen text is stored on the contact bean as
        // identify.
        val mIdentifyList = ArrayList<String>()
        mIdentifyList.add("新娘母亲")
        mIdentifyList.add("新娘父亲")
        mIdentifyList.add("新郎母亲")
        mIdentifyList.add("新郎父亲")
        mIdentifyList.add("其他")

        btn_wedding_time.setOnClickListener {
            // The offset of 160 moves the popup sideways relative to the button.
            showPopupWindow(btn_wedding_time, mTimeList, 160)
        }

        tv_wedding_date.setText(mWeddingDate)
        // The launching intent must carry a serializable NDate under selectDate; the cast throws
        // if it is missing or of another type.
        val nDate = intent.getSerializableExtra("selectDate") as NDate
        mWeddingDate = nDate.localDate.toString("yyyy-MM-dd")
        tv_wedding_date.setText(mWeddingDate)

        rv_add_link.layoutManager = LinearLayoutManager(this)
        rv_add_link.adapter = mAddLinkAdapter
        btn_add_link.setOnClickListener {
            // A new contact starts with the identity prompt text, which save treats the same as an
            // empty identity.
            mAddLinkAdapter.addData(BaseInfoAddLinkBean("选择身份", "", ""))
        }

        // Position is the row tapped; it is passed on so the chosen identity lands on the matching
        // bean.
        mAddLinkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val btnSelectIdentify = adapter.getViewByPosition(rv_add_link, position, R.id.btn_select) as TextView
            when (view.id) {
                R.id.btn_select -> {
                    showIdentifyPopupWindow(btnSelectIdentify, mIdentifyList, position)
                }
                R.id.btn_delete -> {
                    mAddLinkAdapter.remove(position)
                }
            }
        }

        btn_pay_date.setOnClickListener {
            mPayeePickerDialog.show(supportFragmentManager, "btn_pay_date")
        }

        btn_refund_date.setOnClickListener {
            mRefundPickerDialog.show(supportFragmentManager, "btn_refund_date")
        }

        btn_select_payee.setOnClickListener {
            // The number passed to getFacStaff picks which field the chosen staff member fills: 6
            // for payee, 7 for refund, 4 and 5 for payment rows, 0 to 2 for the order staff
            // fields.
            getFacStaff(tv_payee, 6, 0)
        }

        btn_select_refund.setOnClickListener {
            getFacStaff(tv_refund, 7, 0)
        }

        rv_shop_ding_add.layoutManager = LinearLayoutManager(this)
        rv_shop_ding_add.adapter = mShopDingPayAdapter
        // Each row's child buttons act on that row only; position is used as the index into
        // mShopDingPayAdapter.data.
        mShopDingPayAdapter.setOnItemChildClickListener { adapter, view, position ->
            val btnPayTime = adapter.getViewByPosition(rv_shop_ding_add, position, R.id.btn_pay_time) as TextView
            val btnOperationPerson = adapter.getViewByPosition(rv_shop_ding_add, position, R.id.btn_operation_person) as TextView
            when (view.id) {
                R.id.btn_pay_time -> {
                    showDingTimePicker(btnPayTime, position)
                }
                R.id.btn_operation_person -> {
                    // The row position is passed through so the chosen staff id is written to this
                    // row's bean as userId.
                    getFacStaff(btnOperationPerson, 4, position)
                }
                R.id.btn_delete -> {
                    mShopDingPayAdapter.remove(position)
                }
            }
        }

        rv_shop_pay_wei.layoutManager = LinearLayoutManager(this)
        rv_shop_pay_wei.adapter = mShopWeiPayAdapter
        mShopWeiPayAdapter.setOnItemChildClickListener { adapter, view, position ->
            val btnPayTime = adapter.getViewByPosition(rv_shop_pay_wei, position, R.id.btn_pay_time) as TextView
            val btnOperationPerson = adapter.getViewByPosition(rv_shop_pay_wei, position, R.id.btn_operation_person) as TextView
            when (view.id) {
                R.id.btn_pay_time -> {
                    showWeiTimePicker(btnPayTime, position)
                }
                R.id.btn_operation_person -> {
                    // Code 5 routes the chosen staff id into the balance row at this position.
                    getFacStaff(btnOperationPerson, 5, position)
                }
                R.id.btn_delete -> {
                    mShopWeiPayAdapter.remove(position)
                }
            }
        }

        btn_add_ding.setOnClickListener {
            // New rows start with empty fields, so save rejects them until amount, time and staff
            // are all filled.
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
            // The picked hotel and banquet come back through SelectBanquetEvent and
            // onBusinessSelect.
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

        // Any checked id other than the first two counts as source 2 and reveals the recommender
        // row; the first two hide it again.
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
            // The recommender list fills et_recommend_person and mRecommender through popup code
            // 3.
            getRecommendList(et_recommend_person)
        }

        // Registered last so events only arrive once every view and adapter used by
        // onBusinessSelect is ready.
        EventBus.getDefault().register(this)
    }

    /**
     * 在 downText 下方弹出选择列表，选中项写回 downText
     */
    private fun showPopupWindow(downText: TextView, mList: List<String>, x: Int) {
        val mContentView = LayoutInflater.from(this).inflate(R.layout.view_common_pop, null)
        val mRecyclerView = mContentView.findViewById<RecyclerView>(R.id.recyclerView)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Focusable, so the popup takes touches while it is open.
        val mPopupWindow = PopupWindow(mContentView, WRAP_CONTENT, WRAP_CONTENT, true)
        //点击空白处时，隐藏掉pop窗口
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText, x, 0)
        val mAdapter = CommonPopAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.setTextColor(ContextCompat.getColor(this, R.color.textColor))
            // Only the button text changes; onSaveInfoClick later reads this text as the time
            // slot.
            downText.text = mAdapter.data[position]
            mPopupWindow.dismiss()
        }
        mRecyclerView.adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    /**
     * 弹出联系人身份选择列表，选中项同时写入第 pos 个联系人
     */
    private fun showIdentifyPopupWindow(downText: TextView, mList: List<String>, pos: Int) {
        val mContentView = LayoutInflater.from(this).inflate(R.layout.view_common_pop, null)
        val mRecyclerView = mContentView.findViewById<RecyclerView>(R.id.recyclerView)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val mPopupWindow = PopupWindow(mContentView, WRAP_CONTENT, WRAP_CONTENT, true)
        //点击空白处时，隐藏掉pop窗口
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText)
        val mAdapter = CommonPopAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.setTextColor(ContextCompat.getColor(this, R.color.textColor))
            downText.text = mAdapter.data[position]
            // Writes the identity into the contact bean as well, since save reads identify from
            // the bean and not from the button.
            mAddLinkAdapter.getItem(pos)?.identify = mAdapter.data[position]
            mPopupWindow.dismiss()
        }
        mRecyclerView.adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    /**
     * Runs on the main thread because it writes to views; event.position indexes into
     * event.bean.banquetData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessSelect(event: SelectBanquetEvent) {
        et_hotel_name.setText(event.bean.hotelName)
        et_hotel_address.setText(event.bean.address)
        et_hotel_banquet.setText(event.bean.banquetData[event.position].banquetName)
    }

    private fun onSaveInfoClick() {
        // Checks run in form order and stop at the first failure with a toast, so only one message
        // shows per tap.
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

        // A source must be chosen before the bean is built.
        if (mSource == -1) {
            toast("请选择推荐来源")
            return
        }

        // Fields are copied in from views and id fields; the list loops below can still return
        // early and leave this bean unsent.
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

        // The button's placeholder text 点击选择 means no slot was chosen, so it is sent as an empty
        // string.
        mSaveBean.time = if (btn_wedding_time.text.toString() == "点击选择") {
            ""
        } else {
            btn_wedding_time.text.toString()
        }

        // The current user id comes from shared preferences and is empty if it was never stored.
        mSaveBean.userId = SpUtils.getString(this, "userId", "")
        mSaveBean.receiptUser = mReceptUserId

        mSaveBean.hotelName = et_hotel_name.text.toString()
        mSaveBean.hotelAddress = et_hotel_address.text.toString()
        mSaveBean.banquetName = et_hotel_banquet.text.toString()

        val otherContractBuffer = StringBuilder()
        // Each contact must have a real identity, a name and a phone. They are joined as
        // identify,name,phone with ; between contacts, for example two contacts give a,b,c;d,e,f
        // with no trailing ;. With no contacts the result is empty.
        for (i in 0 until mAddLinkAdapter.data.size) {
            val otherLinkBean = mAddLinkAdapter.data[i]
            if (TextUtils.isEmpty(otherLinkBean.identify) || otherLinkBean.identify == "选择身份" ||
                    TextUtils.isEmpty(otherLinkBean.name) ||
                    TextUtils.isEmpty(otherLinkBean.phone)) {
                toast("请输入完整的联系人信息")
                return
            }

            // Only the last entry skips the ; separator.
            if (i == mAddLinkAdapter.data.size - 1) {
                otherContractBuffer.append(otherLinkBean.identify).append(",").append(otherLinkBean.name).append(",").append(otherLinkBean.phone)
            } else {
                otherContractBuffer.append(otherLinkBean.identify).append(",").append(otherLinkBean.name).append(",").append(otherLinkBean.phone).append(";")
            }
        }
        mSaveBean.otherContract = otherContractBuffer.toString()

        mSaveBean.budgetMoney = et_budget.text.toString()
        mSaveBean.inputUser = mInputPersonId
        mSaveBean.planningUser = mPlannerId
        mSaveBean.foreignUser = mOtherPersonId
        mSaveBean.recommender = mRecommender
        mSaveBean.remark = et_remarks.text.toString()

        // Deposit rows are flattened the same way as amount,payTime,userId joined by ;. One
        // incomplete row stops the whole save.
        val dingBuffer = StringBuilder()
        for (i in 0 until mShopDingPayAdapter.data.size) {
            val earnestBean = mShopDingPayAdapter.data[i]
            if (TextUtils.isEmpty(earnestBean.amount) ||
                    TextUtils.isEmpty(earnestBean.payTime) ||
                    TextUtils.isEmpty(earnestBean.userId)) {
                toast("请输入完整的信息")
                return
            }

            if (i == mShopDingPayAdapter.data.size - 1) {
                dingBuffer.append(earnestBean.amount).append(",").append(earnestBean.payTime).append(",").append(earnestBean.userId)
            } else {
                dingBuffer.append(earnestBean.amount).append(",").append(earnestBean.payTime).append(",").append(earnestBean.userId).append(";")
            }
        }

        mSaveBean.earnestItem = dingBuffer.toString()

        // Balance rows use the same amount,payTime,userId;... format as deposit rows.
        val finalBuffer = StringBuilder()
        for (i in 0 until mShopWeiPayAdapter.data.size) {
            val finalBean = mShopWeiPayAdapter.data[i]
            if (TextUtils.isEmpty(finalBean.amount) ||
                    TextUtils.isEmpty(finalBean.payTime) ||
                    TextUtils.isEmpty(finalBean.userId)) {
                toast("请输入完整的信息")
                return
            }

            if (i == mShopWeiPayAdapter.data.size - 1) {
                finalBuffer.append(finalBean.amount).append(",").append(finalBean.payTime).append(",").append(finalBean.userId)
            } else {
                finalBuffer.append(finalBean.amount).append(",").append(finalBean.payTime).append(",").append(finalBean.userId).append(";")
            }
        }

        mSaveBean.finalItem = finalBuffer.toString()

        mSaveBean.cashPledge = et_get_deposit.text.toString()
        // The deposit and refund dates are sent as the button text, whatever it currently shows.
        mSaveBean.cashPledgeDate = btn_pay_date.text.toString()
        mSaveBean.cashPledgeUser = mPayeeId
        mSaveBean.cashPledgeBack = et_get_refund.text.toString()
        mSaveBean.cashPledgeBackDate = btn_refund_date.text.toString()
        mSaveBean.cashPledgeBackUser = mRefundId
        // The creation time is stamped on the client in yyyy-MM-dd HH:mm format.
        mSaveBean.createTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm")
        saveInfo(mSaveBean)
    }

    /**
     * 提交客户预订信息
     */
    private fun saveInfo(bean: SaveBaseInfoBean) {
        // Reuses the ApiService cached in ImMainRetrofit.mApiMap, or creates one and stores it
        // there so later calls share it.
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // bindToLifecycle disposes the request when the activity's lifecycle ends.
        api.setCustomerDetail(bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // Here the response code is compared as the string 200; success closes the
                    // screen, and any other code shows the server's inform text.
                    if (it.message.code == "200") {
                        toast("保存成功")
                        finish()
                    } else {
                        toast(it.message.inform)
                    }
                }, { toast("保存失败") })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call at the end of initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 弹出员工/推荐人选择列表，clickWhich 决定选中结果写入哪一项
     */
    private fun showStaffPopupWindow(downText: TextView, mList: List<String>, mIdList: List<String>, x: Int, clickWhich: Int, userPosition: Int) {
        // Shared by every staff picker and the recommender picker; mList holds display texts and
        // mIdList holds the ids at the same indexes.
        val mContentView = LayoutInflater.from(this).inflate(R.layout.view_staff_pop, null)
        val mRecyclerView = mContentView.findViewById<RecyclerView>(R.id.recyclerView)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The popup is half the screen wide so the name and phone text has room.
        val mPopupWindow = PopupWindow(mContentView, ScreenDimenUtil.getInstance().screenWdith / 2, WRAP_CONTENT, true)
        //点击空白处时，隐藏掉pop窗口
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText, x, 0)
        val mAdapter = StaffPopAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.setTextColor(ContextCompat.getColor(this, R.color.textColor))
            downText.text = mAdapter.data[position]

            // clickWhich decides where the choice goes: 0 to 2 and 6 to 7 set activity id fields,
            // while 4 and 5 set userId on payment row userPosition.
            when (clickWhich) {
                0 -> {
                    mReceptUserId = mIdList[position]
                }

                1 -> {
                    mPlannerId = mIdList[position]
                }

                2 -> {
                    mOtherPersonId = mIdList[position]
                }

                // The recommender list is passed with an empty id list, so here the display text
                // itself is stored, and indexing mIdList would fail.
                3 -> {
                    mRecommender = mAdapter.data[position]
                }

                // userPosition is the row index captured when the popup opened.
                4 -> {
                    mShopDingPayAdapter.data[userPosition].userId = mIdList[position]
                }

                5 -> {
                    mShopWeiPayAdapter.data[userPosition].userId = mIdList[position]
                }

                6 -> {
                    mPayeeId = mIdList[position]
                }

                7 -> {
                    mRefundId = mIdList[position]
                }
            }
            // The popup closes after every choice, whichever field it filled.
            mPopupWindow.dismiss()
        }
        mRecyclerView.adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    /**
     * 获取员工列表并弹出选择
     */
    private fun getFacStaff(downText: TextView, clickWhich: Int, adapterPos: Int) {
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        api.getFacStaff(SpUtils.getString(this, "facilitatorId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // Here the response code is compared as the number 200.
                    if (it.message.code == 200) {
                        val stringList = ArrayList<String>()
                        val idList = ArrayList<String>()
                        stringList.clear()
                        idList.clear()
                        // Each staff member adds a display text and an id at the same index, so a
                        // popup position maps straight to its id.
                        it.result.forEach {
                            val description = StringBuilder()
                            // The display text is the name and phone separated by two spaces.
                            description.append(it.name).append("  ").append(it.phone)
                            stringList.add(description.toString())
                            idList.add(it.id)
                        }
                        showStaffPopupWindow(downText, stringList, idList, 0, clickWhich, adapterPos)
                    }
                }, { })
    }

    /**
     * 获取推荐人列表并弹出选择
     */
    private fun getRecommendList(downText: TextView) {
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        api.getRecommenderList(SpUtils.getString(this, "facilitatorId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    if (it.message.code == 200) {
                        // An empty id list is passed because case 3 stores the display text and
                        // never reads ids.
                        showStaffPopupWindow(downText, it.result, emptyList(), 0, 3, 0)
                    }
                }, { })
    }
}
