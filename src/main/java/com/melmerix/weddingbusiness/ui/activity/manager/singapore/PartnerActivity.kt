/*
 * Collects a wedding referral form (name, phone, table count, meal standard, wedding date, area
 * and a list of selected hotels or merchants), posts it to the server and shows a confirm dialog
 * or toast based on the reply. The form's state is held in three places: mWeddingDate comes from
 * the date picker or the incoming intent, areaId comes from SpUtils or EventBus area events, and
 * the adapter's rows come from EventBus hotel events or the intent prefill. initView must run
 * first, because it builds the adapter before jumpDate or jumpBaseInfo fills it, and it registers
 * for EventBus events that onDestroy later unregisters. applyInfo validates the fields in a fixed
 * order and sends the request, and onResult turns the response into a dialog that may reset the
 * form through cleanData.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.singapore

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.changeIME
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.setVisibility
import com.fenvario.wx.library.utils.toString
import com.fenvario.wx.library.utils.toast
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.PartnerSelectedHotelAdapter
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.event.PartnerHotelEvent
import com.melmerix.weddingbusiness.event.SelectAreaEvent
import com.melmerix.weddingbusiness.model.CustomerDetailBean
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.model.MessageBody
import com.melmerix.weddingbusiness.model.NewHotelBean
import com.melmerix.weddingbusiness.model.ScheduleListBean
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import com.melmerix.weddingbusiness.ui.activity.partner.AllocationRecordActivity
import com.melmerix.weddingbusiness.utils.NetCallback
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class PartnerActivity : BaseActivity() {
    /**
     * The picker is built lazily, on the first tap of tv_date. Its range runs from the current
     * moment to the same moment one year later. Its callback formats the picked millis as
     * yyyy-MM-dd, stores the result in mWeddingDate and displays it in tv_date.
     */
    private val mTimePickerDialog: TimePickerDialog by lazy {
        TimePickerDialog.Builder().run {
            val maxCalendar = Calendar.getInstance()
            val nextYear = maxCalendar.get(Calendar.YEAR) + 1
            // Only the year is raised, so month, day and time stay the same. If the year is Y, the
            // maximum becomes the same instant in year Y+1.
            maxCalendar.set(Calendar.YEAR, nextYear)
            setCallBack { _, millSeconds ->
                mWeddingDate = Date(millSeconds).toString("yyyy-MM-dd")
                findViewById<AppCompatTextView>(R.id.tv_date).let {
                    it.text = mWeddingDate
                }
            }
            // The minimum is the current time, so past days cannot be picked for the wedding date.
            setMinMillseconds(System.currentTimeMillis())
            setMaxMillseconds(maxCalendar.timeInMillis)
            setTitleStringId("选择婚期")
            setType(Type.YEAR_MONTH_DAY)
            setCyclic(false)
            setWheelItemTextSize(12)
            build()
        }
    }

    /**
     * An empty string means no date has been chosen. applyInfo blocks submission on it, and
     * cleanData resets it to empty.
     */
    private var mWeddingDate: String = ""

    /**
     * Assigned in initRecyclerView. It must be set before jumpDate, jumpBaseInfo or any EventBus
     * handler touches it.
     */
    private lateinit var mAdapter: PartnerSelectedHotelAdapter
    /**
     * Null or empty means no area is selected, and applyInfo then refuses to submit. It is set
     * from stored preferences, from SelectAreaEvent, or cleared by a logout event.
     */
    private var areaId: String? = null

    override fun getLayoutId() = R.layout.activity_partner

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "推荐返现"
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Consumes touches so they do not reach the views below
        findViewById<ConstraintLayout>(R.id.tv_jump).setOnTouchListener { _, _ -> true }
        // This must come before the intent handling below, because jumpDate and jumpBaseInfo write
        // into mAdapter.
        initRecyclerView()
        initListener()
        // The stored region id is always taken, but the label changes only when a stored region
        // name exists; otherwise tv_local keeps its layout text.
        areaId = SpUtils.getString(this, "region", "")
        if (!TextUtils.isEmpty(SpUtils.getString(this, "regionname", ""))) {
            findViewById<AppCompatTextView>(R.id.tv_local).text =
                    SpUtils.getString(this, "regionname", "")
        }
        findViewById<AppCompatTextView>(R.id.tv_agreement).setOnClickListener {
            WebViewActivity.forward(this, "http://203.0.113.10:52373/PrivacyProtocol.aspx")
        }
        findViewById<AppCompatTextView>(R.id.tv_statement).setOnClickListener {
            WebViewActivity.forward(this, "http://203.0.113.10:52373/Recommended.aspx")
        }

        //从跳转的数据
        val intFlag = intent.getIntExtra("flag", 0)
        // A flag of 1 prefills a single hotel row from a schedule item, and 2 prefills hotel,
        // groom and date from customer details. Any other value, including the default 0 when the
        // extra is missing, leaves the form blank.
        if (intFlag == 1) {
            val scheduleBean = intent.getSerializableExtra("scheduleBean") as ScheduleListBean.ResultBean
            jumpDate(scheduleBean)
        }

        if (intFlag == 2) {
            val baseInfoBean = intent.getSerializableExtra("baseInfoBean") as CustomerDetailBean.ResultBean
            jumpBaseInfo(baseInfoBean)
        }

        // Every clickable control shares listener1, which dispatches on the view id.
        findViewById<AppCompatRadioButton>(R.id.rb_merchant_common).setOnClickListener(listener1)
        findViewById<AppCompatRadioButton>(R.id.rb_merchant_rebate).setOnClickListener(listener1)
        findViewById<AppCompatButton>(R.id.btn_recode).setOnClickListener(listener1)
        findViewById<AppCompatButton>(R.id.btn_recode).setOnClickListener(listener1)
        findViewById<AppCompatTextView>(R.id.tv_date).setOnClickListener(listener1)
        findViewById<AppCompatTextView>(R.id.tv_local).setOnClickListener(listener1)
        findViewById<AppCompatButton>(R.id.btn_apply).setOnClickListener(listener1)
        // Events are only delivered after this registration; onDestroy removes it.
        EventBus.getDefault().register(this)
    }

    /**
     * Being a property initializer, this runs during construction, so it already exists when
     * initView attaches it even though it is declared later in the class.
     */
    private val listener1 = View.OnClickListener {
        when (it.id) {
            R.id.btn_recode ->
                startActivity<AllocationRecordActivity>()
            // Forwards to the adapter's empty placeholder view, whose own click handler opens
            // HotelSelectedActivity.
            R.id.emptyView, R.id.btn_add ->
                mAdapter.emptyView.performClick()
            R.id.btn_apply -> {
                applyInfo()
            }
            R.id.tv_local -> {
                startActivity<SelectProvinceActivity>()
            }

            R.id.tv_date -> {
                mTimePickerDialog.show(supportFragmentManager, "date_time_picker")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun receivedSelectAreaEvent(event: SelectAreaEvent) {
        // Only area events tagged "hotel" change this form. A null bean sets both the label and
        // areaId to null, and applyInfo then rejects the submission.
        if (event.tag == "hotel") {
            findViewById<AppCompatTextView>(R.id.tv_local).text = event.bean?.regionName
            areaId = event.bean?.regionId
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun receivedHotelEvent(event: PartnerHotelEvent) {
        // Merges newly selected hotels without adding ones already shown, judged by contains on
        // the current data. For example, rows [A, B] plus event [B, C] add only C. When the
        // adapter is empty, the event list is added as it is, without filtering.
        if (event.tag == TAG_SELECT_HOTEL) {
            mAdapter.let {
                if (it.data.isEmpty()) {
                    it.addData(event.list)
                } else {
                    it.addData(event.list.filterNot { hotel -> it.data.contains(hotel) })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun loginSuccess(event: LoginBean) {
        // A login updates only the displayed region name; areaId is not changed here.
        if (!TextUtils.isEmpty(event.regionname)) {
            findViewById<AppCompatTextView>(R.id.tv_local).text = event.regionname
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun loginOut(event: LoginOutBean) {
        // Logging out clears both the label and the area, so a new area must be picked before
        // submitting.
        findViewById<AppCompatTextView>(R.id.tv_local).text = ""
        areaId = null
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_hotel).let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            val dividerDecoration = DividerItemDecoration(rv.context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            dividerDecoration.setDrawable(ContextCompat.getDrawable(rv.context, R.drawable.ic_divider_transparency_16_ver)!!)
            rv.addItemDecoration(dividerDecoration)

            mAdapter = PartnerSelectedHotelAdapter()

            // The empty view is a normal hotel row with its delete button hidden. It acts as the
            // add-a-hotel placeholder and opens HotelSelectedActivity with "allocation" set to
            // true.
            val emptyView = layoutInflater.inflate(R.layout.item_partner_hotel, rv, false)
            mAdapter.emptyView = emptyView
            emptyView.findViewById<View>(com.melmerix.im.R.id.btn_delete).setVisibility(false)

            mAdapter.emptyView.setOnClickListener { view ->
                view.context.startActivity<HotelSelectedActivity>("allocation" to true)
            }

            // Removes only the row whose delete button was tapped.
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == com.melmerix.im.R.id.btn_delete) {
                    adapter.remove(position)
                }
            }
            // Row taps are consumed with no action.
            mAdapter.setOnItemClickListener { _, _, _ -> }

            rv.adapter = mAdapter

            // Any change of dispatch type rewrites the empty-view label and the adapter title, and
            // drops all selected hotels through setNewData(null), so choices made under one type
            // do not carry over to another.
            findViewById<RadioGroup>(R.id.rg_dispatch_type).let { rg ->
                val l = RadioGroup.OnCheckedChangeListener { _, _ ->
                    mAdapter.let {
                        it.emptyView.findViewById<TextView>(R.id.tv_select_name).let { v ->
                            v.text = "商家"
                        }
                        it.title = "商家"
                        it.setNewData(null)
                    }
                }

                // Applies the listener once by hand for the initially checked button before
                // attaching it. Because initRecyclerView runs before the intent prefill, this
                // reset cannot wipe the prefilled hotel.
                l.onCheckedChanged(rg, rg.checkedRadioButtonId)

                rg.setOnCheckedChangeListener(l)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Checks run in order and the first failure returns: login, then the four required text fields
     * through checkEmpty, then phone format, then the date (which opens the picker), then the area
     * (which opens province selection), then at least one hotel. Only after all of these does it
     * build and send the request.
     */
    private fun applyInfo() {
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            toast("请先登录")
            return
        }
        findViewById<AppCompatEditText>(R.id.et_name).let {
            if (!it.checkEmpty("请输入姓名")) {
                return
            }
        }
        findViewById<AppCompatEditText>(R.id.et_phone).let {
            if (!it.checkEmpty("请输入手机号")) {
                return
            }
        }
        findViewById<AppCompatEditText>(R.id.et_table_count).let {
            if (!it.checkEmpty("请输入桌数")) {
                return
            }
        }
        findViewById<AppCompatEditText>(R.id.et_standard).let {
            if (!it.checkEmpty("请输入餐标")) {
                return
            }
        }
        if (!findViewById<AppCompatEditText>(R.id.et_phone).text.toString().isPhoneNumber()) {
            toast("请输入正确的手机号")
            findViewById<AppCompatEditText>(R.id.et_phone).changeIME()
            return
        }
        if (TextUtils.isEmpty(mWeddingDate)) {
            toast("请输入选择婚期")
            findViewById<AppCompatTextView>(R.id.tv_date).performClick()
            return
        }
        if (TextUtils.isEmpty(areaId)) {
            toast("请选择地区")
            findViewById<AppCompatTextView>(R.id.tv_local).performClick()
            return
        }

        val hotelDataBeans = mAdapter.data

        if (hotelDataBeans.isEmpty()) {
            toast("请分配酒店")
            return
        }

        val radioButtonId = findViewById<RadioGroup>(R.id.rg_dispatch_type).checkedRadioButtonId

        // rb_type_hotel maps to "1" and rb_type_marry to "0". Any other id, including -1 when
        // nothing is checked, maps to "2".
        val flag =
                when (radioButtonId) {
                    R.id.rb_type_hotel -> {
                        "1"
                    }
                    R.id.rb_type_marry -> {
                        "0"
                    }
                    else -> "2"
                }

        // URL_CHECK_STATE is a relative path, so the else branch prefixes the base API address; a
        // full http URL would be used as it is.
        val request = if (URL_CHECK_STATE.startsWith("http")) {
            OkGo.post<MessageBody>(URL_CHECK_STATE)
        } else {
            OkGo.post<MessageBody>("http://203.0.113.10:52373/api/$URL_CHECK_STATE")
        }
        // The request is tagged with the path string, so it can be identified by that tag in OkGo.
        request.tag(URL_CHECK_STATE)
        request.params("Name", findViewById<AppCompatEditText>(R.id.et_name).text.toString())
        request.params("Phone", findViewById<AppCompatEditText>(R.id.et_phone).text.toString())
        request.params("MarriagePeriod", mWeddingDate)
        request.params("MealMark", findViewById<AppCompatEditText>(R.id.et_standard).text.toString())
        request.params("TableNumber", findViewById<AppCompatEditText>(R.id.et_table_count).text.toString())
        request.params("AreaId", areaId)
        request.params("RecommendId", SpUtils.getString(this, "userId", ""))
        request.params("PredefinedType", flag)
        // CreateTime is the device's local time at submission, formatted to the second.
        request.params("CreateTime", Calendar.getInstance().time.toString("yyyy-MM-dd HH:mm:ss"))
        // Joins the hotel ids with ";" and then deletes the trailing separator. For example, ids
        // 12 and 34 give "12;34;" and then "12;34". The earlier non-empty check guarantees length
        // - 1 is a valid index, and size * 40 is only an initial capacity.
        request.params("FacilitatorId", with(StringBuilder(hotelDataBeans.size * 40)) {
            hotelDataBeans.forEach {
                append(it.id)
                append(";")
            }
            deleteCharAt(length - 1)
        }.toString())
        // Both the success and the error callback go to onResult, so every outcome is handled in
        // one place.
        request.execute(NetCallback<MessageBody>(
                true,
                supportFragmentManager,
                MessageBody::class.java,
                { onResult(it) },
                { onResult(it) }
        ))

    }

    /**
     * A missing Message gives the generic failure toast. isOk shows a success dialog that clears
     * the form when dismissed, Code 204 shows a become-a-partner dialog, and a non-empty Inform
     * shows the server's text. Anything else falls back to a failure toast.
     */
    private fun onResult(response: Response<MessageBody>) {
        val message = response.body()?.Message
        if (message == null) {
            toast("提交失败")
        } else {
            if (message.isOk) {
                supportFragmentManager.let { fragmentManager ->
                    var dialogFragment = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                    if (dialogFragment != null &&
                            dialogFragment !is ConfirmDialogFragment) {
                        fragmentManager.beginTransaction()
                                .detach(dialogFragment)
                                .commitNowAllowingStateLoss()
                    }
                    // A reused dialog only gets a new config; it is not added to the manager
                    // again.
                    if (dialogFragment is ConfirmDialogFragment) {
                        dialogFragment.config = ConfirmDialogFragment.Config().apply {
                            this.message = "分配成功！"
                            positiveText = "确定"
                            negativeText = "返回"
                            // Clearing waits until the dialog is dismissed, so the submitted
                            // values stay visible while the success message is shown.
                            dismissListener = {
                                cleanData()
                            }
                        }
                    } else {
                        dialogFragment = ConfirmDialogFragment().apply {
                            config = ConfirmDialogFragment.Config().apply {
                                this.message = "分配成功！"
                                positiveText = "确定"
                                negativeText = "返回"
                                dismissListener = {
                                    cleanData()
                                }
                            }
                        }
                        // commitNowAllowingStateLoss adds the dialog at once and does not throw if
                        // the activity state has already been saved.
                        fragmentManager
                                .beginTransaction()
                                .add(dialogFragment, "tag_att_confirm_dialog")
                                .commitNowAllowingStateLoss()
                    }
                }
            } else if (message.Code == 204) {
                supportFragmentManager.let { fragmentManager ->
                    var dialogFragment = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                    if (dialogFragment != null &&
                            dialogFragment !is ConfirmDialogFragment) {
                        fragmentManager.beginTransaction()
                                .detach(dialogFragment!!)
                                .commitNowAllowingStateLoss()
                    }
                    if (dialogFragment is ConfirmDialogFragment) {
                        (dialogFragment as ConfirmDialogFragment).config = ConfirmDialogFragment.Config().apply {
                            this.message = "请先成为合伙人，再进行分配。"
                            positiveText = "申请合伙人"
                            negativeText = "返回"
                            // The positive action here is an empty lambda.
                            positiveListener = {}
                        }
                    } else {
                        dialogFragment = ConfirmDialogFragment().apply {
                            config = ConfirmDialogFragment.Config().apply {
                                this.message = "请先成为合伙人，再进行分配。"
                                positiveText = "申请合伙人"
                                negativeText = "返回"
                                positiveListener = {}
                            }
                        }
                        fragmentManager
                                .beginTransaction()
                                .add(dialogFragment!!, "tag_att_confirm_dialog")
                                .commitNowAllowingStateLoss()
                    }
                }

            } else if (message.Inform.isNotEmpty()) {
                supportFragmentManager.let { fragmentManager ->
                    var dialogFragment = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                    if (dialogFragment != null &&
                            dialogFragment !is ConfirmDialogFragment) {
                        fragmentManager.beginTransaction()
                                .detach(dialogFragment!!)
                                .commitNowAllowingStateLoss()
                    }
                    if (dialogFragment is ConfirmDialogFragment) {
                        (dialogFragment as ConfirmDialogFragment).config = ConfirmDialogFragment.Config().apply {
                            // Shows the server-supplied Inform text with a single confirm button.
                            this.message = message.Inform
                            positiveText = "确定"
                        }
                    } else {
                        dialogFragment = ConfirmDialogFragment().apply {
                            config = ConfirmDialogFragment.Config().apply {
                                this.message = message.Inform
                                positiveText = "确定"
                            }
                        }
                        fragmentManager
                                .beginTransaction()
                                .add(dialogFragment!!, "tag_att_confirm_dialog")
                                .commitNowAllowingStateLoss()
                    }
                }
            } else {
                toast("分配失败")
            }
        }
    }

    /**
     * Resets the text fields, the date (both the display and mWeddingDate) and the selected
     * hotels. The area and dispatch type are left unchanged for the next entry.
     */
    private fun cleanData() {
        findViewById<AppCompatEditText>(R.id.et_name).text?.clear()
        findViewById<AppCompatEditText>(R.id.et_phone).text?.clear()
        findViewById<AppCompatEditText>(R.id.et_standard).text?.clear()
        findViewById<AppCompatEditText>(R.id.et_table_count).text?.clear()
        findViewById<AppCompatTextView>(R.id.tv_date).let {
            it.text = ""
            it.tag = null
        }
        mWeddingDate = ""
        mAdapter.setNewData(null)
    }

    companion object {
        private const val TAG_SELECT_LOCAL = "tag_partner_select_local"
        /**
         * Must equal the tag on PartnerHotelEvent for receivedHotelEvent to accept a selection.
         */
        private const val TAG_SELECT_HOTEL = "tag_partner_select_hotel"

        /**
         * Relative endpoint path; applyInfo prepends the base address to it.
         */
        private const val URL_CHECK_STATE = "HQOAApi/AddPartnerInvitation"
    }

    /**
     * 行程
     */
    private fun jumpDate(bean: ScheduleListBean.ResultBean) {
        // Turns a schedule item into a single hotel row, replacing any current rows. Its facId
        // becomes an id sent in FacilitatorId.
        val dataBean = NewHotelBean.DataBean()
        dataBean.let {
            it.id = bean.facId
            it.phone = bean.phone
            it.logo = bean.headUrl
            it.name = bean.name
        }
        mutableListOf<NewHotelBean.DataBean>().let { list ->
            list.let {
                it.clear()
                it.add(dataBean)
            }
            mAdapter.setNewData(list)
        }


    }

    /**
     * 基本信息
     */
    private fun jumpBaseInfo(bean: CustomerDetailBean.ResultBean) {
        val dataBean = NewHotelBean.DataBean()
        // A hotel row is created only when hotelId is non-empty. The groom's name, phone and
        // wedding date are always copied.
        if (!TextUtils.isEmpty(bean.hotelId)) {

            dataBean.let {
                it.id = bean.hotelId
                it.name = bean.hotelName
            }
            mutableListOf<NewHotelBean.DataBean>().let { list ->
                list.let {
                    it.clear()
                    it.add(dataBean)
                }
                mAdapter.setNewData(list)
            }

        }


        findViewById<AppCompatEditText>(R.id.et_name).setText(bean.groomName)
        findViewById<AppCompatEditText>(R.id.et_phone).setText(bean.groomPhone)

        // The date is copied as it is, not reformatted through the picker. A non-empty value lets
        // applyInfo skip the date prompt.
        mWeddingDate = bean.weddingDate

        findViewById<AppCompatTextView>(R.id.tv_date).text = mWeddingDate

    }



}
