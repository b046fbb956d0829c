/*
 * Collects a banquet assignment form (contact name, phone, table count, meal standard, wedding
 * date, area and a list of chosen merchants) and posts it to the server with OkGo. initView builds
 * the merchant list, wires the click handlers, restores the saved area and prefills from
 * MainActivity, then registers for EventBus. Area and merchant choices made on other screens come
 * back as EventBus events and land in areaId and mAdapter. applyInfo checks the inputs in a fixed
 * order and sends the request. onResult shows a dialog chosen by the server reply, and closing the
 * success dialog resets the form through cleanData.
 */
package com.melmerix.weddingbusiness.ui.fragment.fullreturn

import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.changeIME
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.setVisibility
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.MainActivity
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
import com.melmerix.weddingbusiness.ui.activity.partner.PartnerSelectHotelActivity
import com.melmerix.weddingbusiness.utils.NetCallback
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.fragment_partner.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity

class PartnerFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_partner
    }

    /**
     * Sent as AreaId. It is filled from the saved "region" preference in initView and from
     * SelectAreaEvent, and cleared on logout; applyInfo refuses to submit while it is null or
     * empty.
     */
    private var areaId: String? = null
    /**
     * Built on the first tap of tv_date. The callback keeps the picked Date in tv_date.tag and its
     * "yyyy-MM-dd" text in mWeddingDate, so the label and the value sent to the server always
     * match.
     */
    private val mTimePickerDialog by lazy {
        TimePickerDialog.Builder()
            .setType(Type.YEAR_MONTH_DAY)
            .setCallBack { _, millseconds ->
                val date = Date(millseconds)
                tv_date.tag = date
                mWeddingDate = date.toString("yyyy-MM-dd")
                tv_date.text = mWeddingDate
            }
            .build()
    }
    /**
     * Assigned in initRecyclerView, which initView runs before registering for EventBus, so the
     * event handlers can read it.
     */
    private lateinit var mAdapter: PartnerSelectedHotelAdapter
    /**
     * An empty string means no date is chosen yet. It is also passed to PartnerSelectHotelActivity
     * as "date".
     */
    private var mWeddingDate = ""//婚期

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedSelectAreaEvent(event: SelectAreaEvent) {
        // Only area picks tagged "hotel" apply here. A null bean sets both the label and areaId to
        // null.
        if (event.tag == "hotel") {
            tv_local.text = event.bean?.regionName
            this.areaId = event.bean?.regionId
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedHotelEvent(event: PartnerHotelEvent) {
        // New hotels are added only if they are not already listed, using DataBean equality. For
        // example, with [A, B] shown and an event of [B, C], only C is added. Duplicates inside
        // event.list itself are kept.
        if (event.tag == TAG_SELECT_HOTEL) {
            val data = mAdapter.data
            if (data.isEmpty()) {
                mAdapter.addData(event.list)
            } else {
                // 过滤掉已选的酒店
                mAdapter.addData(event.list.filterNot { it in data }.toList())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginBean) {
        if (!TextUtils.isEmpty(event.regionname)) tv_local.text = event.regionname
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(event: LoginOutBean) {
        // Clearing areaId makes applyInfo ask for the area again after logout.
        tv_local.text = ""
        areaId = null
    }

    override fun initView(view: View) {//预定
        // Returning true consumes any touch that reaches the root view, so it is not passed to
        // views behind this fragment.
        view.setOnTouchListener { _, _ -> true }
        initRecyclerView()
        initListener()
        areaId = SpUtils.getString(context, "region", "")
        // Sets the label only. areaId comes from the separate "region" key read just above.
        if (!TextUtils.isEmpty(SpUtils.getString(context, "regionname", "")))
            tv_local.text = SpUtils.getString(context, "regionname", "")

        tv_agreement.setOnClickListener {//用户协议
            WebViewActivity.forward(context!!, "http://203.0.113.10:52373/PrivacyProtocol.aspx")
        }
        tv_statement.setOnClickListener {//免责申明
            WebViewActivity.forward(context!!, "http://203.0.113.10:52373/Recommended.aspx")
        }
        (context as? MainActivity)?.mResultBean?.let {
            jumpDate(it)
        }
        (context as? MainActivity)?.mBaseInfoBean?.let {
            jumpBaseInfo(it)
        }
        // Registration comes last, after mAdapter exists. onDestroyView undoes it.
        EventBus.getDefault().register(this@PartnerFragment)
    }

    private fun initRecyclerView() {
        rv_hotel.layoutManager = LinearLayoutManager(rv_hotel.context)
        val decoration = DividerItemDecoration(rv_hotel.context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        decoration.setDrawable(ContextCompat.getDrawable(rv_hotel.context, R.drawable.ic_divider_transparency_16_ver)!!)
        rv_hotel.addItemDecoration(decoration)
        mAdapter = PartnerSelectedHotelAdapter()
        // The empty view reuses the row layout with its delete button hidden. Tapping it opens
        // PartnerSelectHotelActivity with TAG_SELECT_HOTEL and the current date, and the chosen
        // hotels return through PartnerHotelEvent.
        val emptyView = layoutInflater.inflate(R.layout.item_partner_hotel, rv_hotel, false)
        mAdapter.setEmptyView(emptyView)
        emptyView.findViewById<View>(R.id.btn_delete).setVisibility(false)
        mAdapter.emptyView.setOnClickListener {
            rv_hotel.context.startActivity<PartnerSelectHotelActivity>(
                "tag" to TAG_SELECT_HOTEL,
                "date" to mWeddingDate
            )
        }
        // The child click is the row's delete button, which removes that row.
        mAdapter.setOnItemChildClickListener { adapter, _, position -> adapter.remove(position) }
        mAdapter.setOnItemClickListener { _, _, _ -> }
        rv_hotel.adapter = mAdapter

        // Any change of dispatch type clears the chosen merchants, so the list only holds picks
        // made under the current type.
        val checkedChangeListener = RadioGroup.OnCheckedChangeListener { _, _ ->
            (mAdapter.emptyView.findViewById<View>(R.id.tv_select_name) as TextView).text = "商家"
            mAdapter.title = "商家"
            mAdapter.setNewData(null)
        }
        // Running the listener once by hand sets up the empty view's label and title before the
        // user touches the group.
        checkedChangeListener.onCheckedChanged(rg_dispatch_type, rg_dispatch_type.checkedRadioButtonId)
        rg_dispatch_type.setOnCheckedChangeListener(checkedChangeListener)
    }

    private fun initListener() {
        val click = View.OnClickListener {
            when (it.id) {
                R.id.tv_date -> mTimePickerDialog.show(childFragmentManager, "date_time_picker")
                R.id.tv_local -> startActivity<SelectProvinceActivity>()
                R.id.btn_recode -> startActivity<AllocationRecordActivity>()
                R.id.btn_apply -> applyInfo()
                // Both merchant buttons open the hotel picker through the empty view's click
                // handler. This works even when rows are shown, because the handler is on the view
                // itself.
                R.id.rb_merchant_common -> mAdapter.emptyView.performClick()
                R.id.rb_merchant_rebate -> mAdapter.emptyView.performClick()
            }
        }
        rb_merchant_common.setOnClickListener(click)
        rb_merchant_rebate.setOnClickListener(click)
        btn_recode.setOnClickListener(click)
        btn_recode.setOnClickListener(click)
        tv_date.setOnClickListener(click)
        tv_local.setOnClickListener(click)
        btn_apply.setOnClickListener(click)
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        // Unregistering here matches the registration in initView, so no event reaches views that
        // have been torn down.
        EventBus.getDefault().unregister(this@PartnerFragment)
        super.onDestroyView()
    }

    /**
     * The checks run in this order: logged in, four required fields, phone format, date, area, at
     * least one hotel. The first failure shows a toast and stops. A missing date or area also
     * opens its picker.
     */
    private fun applyInfo() {//立即申请
        if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
            Toast.makeText(requireActivity(), "请先登录", Toast.LENGTH_SHORT).show()
          return
        }
        if (!et_name.checkEmpty("请输入姓名")) return
        if (!et_phone.checkEmpty("请输入手机号")) return
        if (!et_table_count.checkEmpty("请输入桌数")) return
        if (!et_standard.checkEmpty("请输入餐标")) return
        if (!et_phone.text.toString().isPhoneNumber()) {
            Toast.makeText(requireActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            et_phone.changeIME()
            return
        }
        if (TextUtils.isEmpty(mWeddingDate)) {
            Toast.makeText(requireActivity(), "请输入选择婚期", Toast.LENGTH_SHORT).show()
            tv_date.performClick()
            return
        }
        if (TextUtils.isEmpty(areaId)) {
            Toast.makeText(requireActivity(), "请选择地区", Toast.LENGTH_SHORT).show()
            tv_local.performClick()
            return
        }
        val data = mAdapter.data
        if (data.isEmpty()) {
            Toast.makeText(requireActivity(), "请分配酒店", Toast.LENGTH_SHORT).show()
            return
        }
        // The hotel radio sends "1" and the marry radio sends "0". Any other checked id sends "2",
        // including -1 when nothing is checked.
        val predefinedType = when (rg_dispatch_type.checkedRadioButtonId) {
            R.id.rb_type_hotel -> "1"
            R.id.rb_type_marry -> "0"
            else -> "2"
        }
        // 相对地址拼接服务器前缀
        (if (URL_CHECK_STATE.startsWith("http")) OkGo.post<MessageBody>(URL_CHECK_STATE)
        else OkGo.post<MessageBody>("http://203.0.113.10:52373/api/$URL_CHECK_STATE")).tag(URL_CHECK_STATE).apply {
            params("Name", et_name.text.toString())
            params("Phone", et_phone.text.toString())
            params(
                "MarriagePeriod",
                mWeddingDate
            )
            params("MealMark", et_standard.text.toString())
            params("TableNumber", et_table_count.text.toString())
            // Holds the province-level area id.
            params("AreaId", areaId)//地区ID_省
            params("RecommendId", SpUtils.getString(context, "userId", ""))
            params("PredefinedType", predefinedType)
            params(
                "CreateTime",
                Calendar.getInstance().time.toString("yyyy-MM-dd HH:mm:ss")
            )//报名时间
            // Merchant ids are joined with ";". For example, ids 5 and 9 are sent as "5;9".
            params("FacilitatorId", data.joinToString(separator = ";") { "${it.id}" })//商家ID
        }.execute(NetCallback(true, childFragmentManager, MessageBody::class.java, { it.onResult() }, { it.onResult() }))
    }

    /**
     * The same handler serves both the success and the error callback. The branches are tested in
     * order: no Message shows a submit-failure toast; isOk shows the success dialog; Code 204
     * shows the become-a-partner dialog; a non-empty Inform shows that text; anything else shows
     * an assignment-failure toast.
     */
    private fun Response<MessageBody>.onResult() {
        val messageBody = body()
        val message = messageBody?.Message
        if (message == null) {
            Toast.makeText(requireActivity(), "提交失败", Toast.LENGTH_SHORT).show()
        } else if (message.isOk) {
            val fragmentManager = childFragmentManager
            // A fragment under this tag that is not a ConfirmDialogFragment is detached. An
            // existing ConfirmDialogFragment just gets the new config instead of a second dialog
            // being added. commitNowAllowingStateLoss runs the change at once, even after the
            // state has been saved.
            val fragment = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
            if (fragment != null && fragment !is ConfirmDialogFragment) {
                fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            val config = ConfirmDialogFragment.Config()
            config.message = "分配成功！"
            config.positiveText = "确定"
            config.negativeText = "返回"
            // The form is reset only when the success dialog is dismissed, not on the other
            // outcomes.
            config.dismissListener = { cleanData() }
            if (fragment is ConfirmDialogFragment) {
                fragment.config = config
            } else {
                val dialog = ConfirmDialogFragment()
                dialog.config = config
                fragmentManager.beginTransaction().add(dialog, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
            }
        } else if (204 == message.Code) {
            val fragmentManager = childFragmentManager
            // Uses the same reuse-by-tag steps as the success branch.
            val fragment = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
            if (fragment != null && fragment !is ConfirmDialogFragment) {
                fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            val config = ConfirmDialogFragment.Config()
            config.message = "请先成为合伙人，再进行分配。"
            config.positiveText = "申请合伙人"
            config.negativeText = "返回"
            config.positiveListener = { }
            if (fragment is ConfirmDialogFragment) {
                fragment.config = config
            } else {
                val dialog = ConfirmDialogFragment()
                dialog.config = config
                fragmentManager.beginTransaction().add(dialog, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
            }
        }else if(message.Inform.isNotEmpty()){
            val fragmentManager = childFragmentManager
            // Uses the same reuse-by-tag steps again. No negativeText is set, so the dialog is
            // built with only a positive button text.
            val fragment = fragmentManager.findFragmentByTag("tag_att_confirm_dialog")
            if (fragment != null && fragment !is ConfirmDialogFragment) {
                fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            val config = ConfirmDialogFragment.Config()
            config.message = message.Inform
            config.positiveText = "确定"
            if (fragment is ConfirmDialogFragment) {
                fragment.config = config
            } else {
                val dialog = ConfirmDialogFragment()
                dialog.config = config
                fragmentManager.beginTransaction().add(dialog, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
            }
        }else {
            Toast.makeText(requireActivity(), "分配失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears the inputs, the date (label, tag and value) and the hotel list. The area and the
     * dispatch type are kept for the next entry.
     */
    private fun cleanData() {
        et_name.text?.clear()
        et_phone.text?.clear()
        et_standard.text?.clear()
        et_table_count.text?.clear()
        tv_date.text = ""
        tv_date.tag = null
        mWeddingDate = ""
        mAdapter.setNewData(null)
    }


    /*=========================来自地图预约、推荐跳转============================================*/
    private fun jumpDate(resultBean: ScheduleListBean.ResultBean) {
        val dataBean = NewHotelBean.DataBean()
        dataBean.id = resultBean.facId
        dataBean.phone = resultBean.phone
        dataBean.logo = resultBean.headUrl
        dataBean.name = resultBean.name
        mAdapter.setNewData(mutableListOf(dataBean))
    }

    /**
     *跳转改写预约--客户的基础信息
     */
    private fun jumpBaseInfo(baseInfoBean: CustomerDetailBean.ResultBean) {
        val dataBean = NewHotelBean.DataBean()
        if (!TextUtils.isEmpty(baseInfoBean.hotelId)) {
            dataBean.id = baseInfoBean.hotelId
            dataBean.name = baseInfoBean.hotelName
            mAdapter.setNewData(mutableListOf(dataBean))
        }
        et_name.setText(baseInfoBean.groomName)
        et_phone.setText(baseInfoBean.groomPhone)
        mWeddingDate = baseInfoBean.weddingDate
        tv_date.text = mWeddingDate
    }

    companion object {
        /**
         * Shared with PartnerSelectHotelActivity and checked in receivedHotelEvent to pick out
         * this screen's selections.
         */
        private const val TAG_SELECT_HOTEL = "tag_partner_select_hotel"
        private const val TAG_SELECT_LOCAL = "tag_partner_select_local"
        /**
         * A relative path, so applyInfo adds the server prefix to it.
         */
        private const val URL_CHECK_STATE = "HQOAApi/AddPartnerInvitation"
    }
}
