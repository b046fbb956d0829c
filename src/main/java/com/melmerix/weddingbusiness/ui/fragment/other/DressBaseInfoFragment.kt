/*
 * Shows and edits the base record of one wedding-dress order: the couple, their dates, the hotel,
 * extra contacts, the pledge deposit and refund, earnest and final payments, staff roles and the
 * recommendation source. initView sets up the views and adapters and starts getDetail, which fills
 * every view and id field from the response and locks the form when btn is 2. Pickers and popups
 * write choices into views, row beans or the id fields. A SaveInfoEvent then runs onSaveInfoClick,
 * which checks those values and reads them into a SaveBaseInfoBean that saveInfo posts.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.melmerix.im.R as ImR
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
import com.melmerix.weddingbusiness.model.SaveBaseInfoBean
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.PartnerActivity
import com.melmerix.weddingbusiness.ui.activity.other.BusinessListActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDressDetailActivity
import com.jzxiang.pickerview.TimePickerDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * The order id comes in through the constructor and init copies it into the arguments Bundle under
 * "mOrderId". The no-argument constructor passes "", which gives the public empty constructor that
 * Fragment instantiation needs.
 */
class DressBaseInfoFragment(private var mOrderId: String) : BaseFragment() {
    constructor() : this("")

    init {
        arguments = Bundle().apply { putString("mOrderId", mOrderId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the id back from arguments, so whatever Bundle the fragment holds at creation
        // decides mOrderId. The !! throws only if the key is missing, and init always stores it,
        // possibly as "".
        mOrderId = requireArguments().getString("mOrderId")!!
    }

    /**
     * Created in initView before getDetail can fill them. The in-shop earnest and final adapters
     * and the contact adapter are edited in place and read by onSaveInfoClick. The two online
     * adapters are only filled by getDetail and are never read on save.
     */
    private lateinit var mAddLinkAdapter: BaseInfoAddLinkAdapter
    private lateinit var mOnlineDingPayAdapter: BaseInfoOnlineDingPayAdapter
    private lateinit var mShopDingPayAdapter: BaseInfoOnlineDingPayDeleteAdapter
    private lateinit var mOnlineWeiPayAdapter: BaseInfoOnlineWeiPayAdapter
    private lateinit var mShopWeiPayAdapter: BaseInfoOnlineWeiPayDeleteAdapter


    /**
     * -1 means no source is chosen, and onSaveInfoClick refuses to save in that state. rg_type
     * sets 0 for rb_plant, 1 for rb_business and 2 for any other button, and getDetail loads the
     * server's value.
     */
    private var mSource = -1
    /**
     * Staff ids set by getDetail or by showStaffPopupWindow codes 0, 1 and 2. They are sent on
     * save as receiptUser, planningUser and foreignUser, and "" means nobody is chosen.
     */
    private var mReceptUserId = ""
    private var mPlannerId = ""
    private var mOtherPersonId = ""
    /**
     * Set only from the detail response's inputUserId. No view in this fragment changes it, and
     * save sends it back unchanged as inputUser.
     */
    private var mInputPersonId = ""
    /**
     * Recommender name sent on save. It is set from the detail response and from a pick in the
     * recommender popup (code 3), and it holds a name rather than an id.
     */
    private var mRecommender = ""

    /**
     * Pledge payee and refund payee ids. getDetail loads them and popup codes 6 and 7 change them;
     * save sends them as cashPledgeUser and cashPledgeBackUser.
     */
    private var mPayeeId = ""
    private var mRefundId = ""
    /**
     * Last detail result, null until getDetail succeeds. onBusinessSelect updates its hotel name
     * and id, and btn_jump_main passes it to PartnerActivity as "baseInfoBean", so a tap before
     * the first response sends null.
     */
    private var mBaseInfoBean: CustomerDetailBean.ResultBean? = null

    // 按钮状态，为 2 时禁用编辑
    var mBtnState: Int = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_dress_base_info
    }

    /**
     * Left empty; the detail request starts from initView instead.
     */
    override fun lazyLoad() {

    }

    // 店内订金支付时间
    private fun showDingTimePicker(mDate: TextView, pos: Int) {
        // The picked time is stored three ways: the tag keeps the raw value, the text shows it as
        // "yyyy-MM-dd HH:mm", and the same string goes into payTime of the EarnestListBean at pos.
        // onSaveInfoClick reads that bean field, not the view.
        createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")

            val earnestListBean = mShopDingPayAdapter.data[pos]
            earnestListBean.payTime = it.toString("yyyy-MM-dd HH:mm")
        }.show(childFragmentManager, "createTimePicker")
    }

    // 店内尾款支付时间
    private fun showWeiTimePicker(mDate: TextView, pos: Int) {
        // Same flow as showDingTimePicker, but the formatted time is written to the FinalListBean
        // at pos in mShopWeiPayAdapter.
        createTimePicker4("选择支付时间") {
            mDate.tag = it
            mDate.text = it.toString("yyyy-MM-dd HH:mm")

            val finalListBean = mShopWeiPayAdapter.data[pos]
            finalListBean.payTime = it.toString("yyyy-MM-dd HH:mm")
        }.show(childFragmentManager, "createTimePicker")
    }

    override fun initView(view: View) {
        mAddLinkAdapter = BaseInfoAddLinkAdapter()
        mOnlineDingPayAdapter = BaseInfoOnlineDingPayAdapter()
        mShopDingPayAdapter = BaseInfoOnlineDingPayDeleteAdapter()
        mOnlineWeiPayAdapter = BaseInfoOnlineWeiPayAdapter()
        mShopWeiPayAdapter = BaseInfoOnlineWeiPayDeleteAdapter()
        // Called only after all five adapters exist, because the response fills them. The result
        // is delivered through the main-thread scheduler, so it runs after initView has finished
        // wiring the listeners below.
        getDetail(mOrderId)

        // timeList feeds the time-slot popup and identifyList feeds each contact row's identity
        // popup. The picked string is stored exactly as shown, so save sends the literal text.
        val timeList = mutableListOf<String>("全天", "上午", "中午", "下午", "晚上")
        val identifyList = mutableListOf<String>("新娘母亲", "新娘父亲", "新郎母亲", "新郎父亲", "其他")
        // 婚礼时间段
        requireView().findViewById<TextView>(R.id.btn_wedding_time).setOnClickListener {
            // 160 is the horizontal offset in pixels that showPopupWindow hands to showAsDropDown.
            showPopupWindow(requireView().findViewById(R.id.btn_wedding_time), timeList, 160)
        }

        // 其他联系人
        requireView().findViewById<RecyclerView>(R.id.rv_add_link)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_add_link)
            .adapter = mAddLinkAdapter

        requireView().findViewById<ImageView>(R.id.btn_add_link).setOnClickListener {
            // A new row starts with the identity placeholder and empty name and phone. Save
            // rejects it until an identity is chosen and name and phone are filled.
            mAddLinkAdapter.addData(
                BaseInfoAddLinkBean("选择身份", "", "")
            )
        }

        // Both the clicked child and the row's btn_select TextView are looked up on every click,
        // delete included. The TextView goes to showIdentifyPopupWindow so the picked identity
        // shows at once, while the bean is updated by position.
        mAddLinkAdapter.setOnItemChildClickListener { adapter, view, position ->
            val btnIdentify = mAddLinkAdapter.getViewByPosition(
                requireView().findViewById<RecyclerView>(R.id.rv_add_link),
                position,
                R.id.btn_select
            ) as TextView
            when (view.id) {
                ImR.id.btn_delete -> {
                    // Removing the row drops it from the adapter data that onSaveInfoClick
                    // serializes, so the contact is left out of otherContract on the next save.
                    mAddLinkAdapter.remove(position)
                }
                R.id.btn_select -> {
                    showIdentifyPopupWindow(btnIdentify, identifyList, position)
                }
            }
        }

        // 缴押金日期
        requireView().findViewById<TextView>(R.id.btn_pay_date).setOnClickListener {
            // The date pickers are lazy properties: each is created on its first tap and reused
            // afterwards.
            mPayeePickerDialog.show(childFragmentManager, "btn_pay_date")
        }
        // 退押金日期
        requireView().findViewById<TextView>(R.id.btn_refund_date).setOnClickListener {
            mRefundPickerDialog.show(childFragmentManager, "btn_refund_date")
        }
        // 缴押金收款人
        requireView().findViewById<ImageView>(R.id.btn_select_payee).setOnClickListener {
            // The second argument is the clickWhich code that decides which field the picked staff
            // member fills (see showStaffPopupWindow). The last argument is only used by codes 4
            // and 5, so 0 here has no effect.
            getFacStaff(requireView().findViewById<TextView>(R.id.tv_payee), 6, 0)
        }
        // 退押金收款人
        requireView().findViewById<ImageView>(R.id.btn_select_refund).setOnClickListener {
            getFacStaff(requireView().findViewById<TextView>(R.id.tv_refund), 7, 0)
        }

        // 线上订金
        requireView().findViewById<RecyclerView>(R.id.rv_online_pay)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_online_pay)
            .adapter = mOnlineDingPayAdapter
        // 店内订金
        requireView().findViewById<RecyclerView>(R.id.rv_shop_ding_add)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_shop_ding_add)
            .adapter = mShopDingPayAdapter

        // For each in-shop earnest row, the time and payee views are found by position. Code 4
        // writes the picked staff id into that row bean's userId and the time picker writes
        // payTime. Save requires both of these, plus amount, for every row.
        mShopDingPayAdapter.setOnItemChildClickListener { adapter, view, position ->
            val btnPayTime = mShopDingPayAdapter.getViewByPosition(
                requireView().findViewById<RecyclerView>(R.id.rv_shop_ding_add),
                position,
                R.id.btn_pay_time
            ) as TextView
            val payee = mShopDingPayAdapter.getViewByPosition(
                requireView().findViewById<RecyclerView>(R.id.rv_shop_ding_add),
                position,
                R.id.btn_operation_person
            ) as TextView
            when (view.id) {
                ImR.id.btn_delete -> {
                    mShopDingPayAdapter.remove(position)
                }
                R.id.btn_operation_person -> {
                    getFacStaff(payee, 4, position)
                }
                R.id.btn_pay_time -> {
                    showDingTimePicker(btnPayTime, position)
                }
            }
        }
        // 线上尾款
        requireView().findViewById<RecyclerView>(R.id.rv_online_pay_wei)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_online_pay_wei)
            .adapter = mOnlineWeiPayAdapter
        // 店内尾款
        requireView().findViewById<RecyclerView>(R.id.rv_shop_pay_wei)
            .layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_shop_pay_wei)
            .adapter = mShopWeiPayAdapter

        // Same handling for in-shop final rows, with code 5 writing the staff id into the
        // FinalListBean at that position.
        mShopWeiPayAdapter.setOnItemChildClickListener { adapter, view, position ->
            val btnPayTime = mShopWeiPayAdapter.getViewByPosition(
                requireView().findViewById<RecyclerView>(R.id.rv_shop_pay_wei),
                position,
                R.id.btn_pay_time
            ) as TextView
            val payee = mShopWeiPayAdapter.getViewByPosition(
                requireView().findViewById<RecyclerView>(R.id.rv_shop_pay_wei),
                position,
                R.id.btn_operation_person
            ) as TextView
            when (view.id) {
                ImR.id.btn_delete -> {
                    mShopWeiPayAdapter.remove(position)
                }
                R.id.btn_operation_person -> {
                    getFacStaff(payee, 5, position)
                }
                R.id.btn_pay_time -> {
                    showWeiTimePicker(btnPayTime, position)
                }
            }
        }
        // 添加店内订金
        requireView().findViewById<ImageView>(R.id.btn_add_ding).setOnClickListener {
            // A new row starts as an empty bean. onSaveInfoClick rejects the whole save until its
            // amount, payTime and userId are all non-empty.
            mShopDingPayAdapter.addData(CustomerDetailBean.ResultBean.EarnestListBean())
        }
        // 添加店内尾款
        requireView().findViewById<ImageView>(R.id.btn_add_wei).setOnClickListener {
            mShopWeiPayAdapter.addData(CustomerDetailBean.ResultBean.FinalListBean())
        }
        // 婚期选择
        requireView().findViewById<TextView>(R.id.tv_wedding_date).setOnClickListener {
            mWeddingPickerDialog.show(childFragmentManager, "tv_wedding_date")
        }
        // 新郎生日选择
        requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).setOnClickListener {
            mBridegroomPickerDialog.show(childFragmentManager, "btn_bridegroom_birth")
        }
        // 新娘生日选择
        requireView().findViewById<TextView>(R.id.btn_bride_birth).setOnClickListener {
            mBridePickerDialog.show(childFragmentManager, "btn_bride_birth")
        }
        // 选择举行婚礼的酒店
        requireView().findViewById<ImageView>(R.id.btn_select_hotel).setOnClickListener {
            // Only the activity is started here. Hotel data reaches this fragment solely through
            // onBusinessSelect's SelectBanquetEvent subscription.
            requireActivity().startActivity<BusinessListActivity>()
        }

        // 选择接单人
        requireView().findViewById<TextView>(R.id.btn_receive_order_person).setOnClickListener {
            getFacStaff(requireView().findViewById(R.id.btn_receive_order_person), 0, 0)
        }
        // 选择策划人
        requireView().findViewById<TextView>(R.id.btn_planner).setOnClickListener {
            getFacStaff(requireView().findViewById(R.id.btn_planner), 1, 0)
        }
        // 外联人员
        requireView().findViewById<TextView>(R.id.btn_other_person).setOnClickListener {
            getFacStaff(requireView().findViewById(R.id.btn_other_person), 2, 0)
        }

        // 推荐来源
        requireView().findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Besides user taps, this listener also runs when getDetail calls check() with a
                // different id. Loading the detail therefore also shows or hides ll_recommend and
                // can rewrite mSource: a server source of 5 checks rb_recommend and mSource
                // becomes 2.
                R.id.rb_plant -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_recommend).visibility = View.GONE
                    mSource = 0
                }
                R.id.rb_business -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_recommend).visibility = View.GONE
                    mSource = 1
                }
                else -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_recommend).visibility = View.VISIBLE
                    mSource = 2
                }
            }
        }
        // 推荐人员
        requireView().findViewById<ImageView>(R.id.btn_add_recommend).setOnClickListener {
            // The popup is anchored at et_recommend_person. A pick writes the name into that field
            // and, through code 3, into mRecommender.
            getRecommendList(requireView().findViewById<EditText>(R.id.et_recommend_person))
        }
        // 提交回现
        requireView().findViewById<TextView>(R.id.btn_cash_back).setOnClickListener {
            // btn_cash_back's label comes from btnText in the detail response.
            cashBackClick()
        }

        // 跳转到 PartnerActivity
        requireView().findViewById<TextView>(R.id.btn_jump_main).setOnClickListener {
            // The putExtra overload used for mBaseInfoBean requires the bean type to be
            // Serializable or Parcelable. flag 2 goes along with it.
            val intent = Intent(requireContext(), PartnerActivity::class.java)
            intent.putExtra("flag", 2)
            intent.putExtra("baseInfoBean", mBaseInfoBean)
            startActivity(intent)
        }


        // Registering at the end of initView means SelectBanquetEvent and SaveInfoEvent arrive
        // only once the views they read exist. onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    /**
     * Public, so code holding this fragment can cancel the order with a given type. On a "200"
     * reply, type 0 reloads the detail into the same views, and type 1 finishes the host, which
     * must be a WeddingDressDetailActivity or the cast throws. Other types, other codes and errors
     * change nothing.
     */
    fun cancelOrder(type: Int) {
        // The ApiService is cached in ImMainRetrofit.mApiMap, keyed by its KClass. On a miss it is
        // created from ImMainRetrofit.retrofit and stored, so later lookups reuse it; every
        // request method here opens with this same lookup.
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // subscribeOn(Schedulers.io()) runs the request on the IO pool wherever it sits in the
        // chain. observeOn moves the callbacks to the main thread, where the views can be touched.
        service.cancelOrder(mOrderId, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == "200") {
                    when (type) {
                        0 -> {
                            getDetail(mOrderId)
                        }
                        1 -> {
                            (context as WeddingDressDetailActivity).finish()
                        }
                    }
                }
            }) {
            }
    }

    /**
     * Type 0 toasts a refund and any other type a cancelled order. The dialog is dismissed only on
     * code "200"; otherwise it stays open and the server's inform text is shown. The error lambda
     * is empty, so a failed request shows nothing.
     */
    fun refundOrder(type: Int, money: String, dialog: OrderCashBackDialogFragment) {
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        service.refundOrder(mOrderId, type, money)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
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
            }) {
            }
    }

    /**
     * The request sends the order id and the "userId" preference, which is "" when unset. Nothing
     * changes unless the reply code equals the number 200; the save, cancel and refund replies are
     * compared with the string "200" instead.
     */
    private fun getDetail(orderId: String) {
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        service.getCustomerDetail(orderId, SpUtils.getString(requireContext(), "userId", "")).observeOn(
            AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == 200) {
                    mBaseInfoBean = it.result
                    // 新郎名字
                    requireView().findViewById<EditText>(R.id.et_bridegroom_name).setText(it.result.groomName)
                    // 新郎电话
                    requireView().findViewById<EditText>(R.id.et_bridegroom_phone).setText(it.result.groomPhone)
                    // 新娘名字
                    requireView().findViewById<EditText>(R.id.et_bride_name).setText(it.result.brideName)
                    // 新娘电话
                    requireView().findViewById<EditText>(R.id.et_bride_phone).setText(it.result.bridePhone)
                    // 新郎生日，为空时提示编辑
                    if(TextUtils.isEmpty(it.result.groomBirth)) {
                        // Optional fields show either their value in textColor or a placeholder in
                        // colorAccent. onSaveInfoClick compares view text with these exact
                        // placeholder strings to send "", so a changed placeholder must be changed
                        // in both places.
                        requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).setTextColor(ContextCompat.getColor(requireContext() , R.color.colorAccent))
                        requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).text = "点击编辑"
                    }else {
                        requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).setTextColor(ContextCompat.getColor(requireContext() ,R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).text = it.result.groomBirth
                    }

                    // 新娘生日，为空时提示编辑
                    if(TextUtils.isEmpty(it.result.bridgeBirth)) {
                        requireView().findViewById<TextView>(R.id.btn_bride_birth).setTextColor(ContextCompat.getColor(requireContext() , R.color.colorAccent))
                        requireView().findViewById<TextView>(R.id.btn_bride_birth).text = "点击编辑"
                    }else {
                        requireView().findViewById<TextView>(R.id.btn_bride_birth).setTextColor(ContextCompat.getColor(requireContext() , R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_bride_birth).text = it.result.bridgeBirth
                    }

                    // 婚期选择
                    if(!TextUtils.isEmpty(it.result.weddingDate)) {
                        requireView().findViewById<TextView>(R.id.tv_wedding_date).text = it.result.weddingDate
                    }else {
                        // 空时提示选择婚期
                        requireView().findViewById<TextView>(R.id.tv_wedding_date).text="请选择婚期"
                    }

                    // 酒店名称
                    requireView().findViewById<EditText>(R.id.et_hotel_name).setText(it.result.hotelName)
                    // 酒店地址
                    requireView().findViewById<EditText>(R.id.et_hotel_address).setText(it.result.hotelAddress)
                    // 宴会厅名字
                    requireView().findViewById<EditText>(R.id.et_hotel_banquet).setText(it.result.banquetName)
                    // 时间段
                    if(TextUtils.isEmpty(it.result.time)) {
                        requireView().findViewById<TextView>(R.id.btn_wedding_time).setTextColor(ContextCompat.getColor(requireContext() , R.color.colorAccent))
                        requireView().findViewById<TextView>(R.id.btn_wedding_time).text = "点击选择"
                    }else {
                        requireView().findViewById<TextView>(R.id.btn_wedding_time).setTextColor(ContextCompat.getColor(requireContext() ,R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_wedding_time).text = it.result.time
                    }


                    // 其他联系人
                    val linkList = arrayListOf<BaseInfoAddLinkBean>()
                    // Each otherContract element is split on commas and kept only if it has
                    // exactly three parts: identity, name and phone. For example "其他,A,1" becomes
                    // a row, while "其他,A" or "其他,A,1,2" is dropped.
                    linkList.clear()
                    it.result.otherContract.forEach { otherLinkBean ->
                        val data = otherLinkBean.split(",")
                        if (data.size == 3) {
                            linkList.add(BaseInfoAddLinkBean(data[0], data[1], data[2]))
                        }
                    }
                    mAddLinkAdapter.setNewData(linkList)
                    // 缴押金金额
                    requireView().findViewById<EditText>(R.id.et_get_deposit).setText(it.result.cashPledge)
                    // 收款人
                    requireView().findViewById<TextView>(R.id.tv_payee).text = it.result.cashPledgeUser_Text
                    // The view shows cashPledgeUser_Text while the id goes to mPayeeId; the refund
                    // side pairs cashPledgeBackUser_Text with mRefundId. Display and id are
                    // separate, so the popups update both.
                    mPayeeId = it.result.cashPledgeUser
                    // 退款收款人
                    mRefundId = it.result.cashPledgeBackUser
                    // 缴押金日期
                    if(TextUtils.isEmpty(it.result.cashPledgeDate)) {
                        requireView().findViewById<TextView>(R.id.btn_pay_date).setTextColor(ContextCompat.getColor(requireContext() , R.color.colorAccent))
                        requireView().findViewById<TextView>(R.id.btn_pay_date).text = "请选择日期"
                    }else {
                        requireView().findViewById<TextView>(R.id.btn_pay_date).setTextColor(ContextCompat.getColor(requireContext() ,R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_pay_date).text = it.result.cashPledgeDate
                    }

                    // 退押金金额
                    requireView().findViewById<EditText>(R.id.et_get_refund).setText(it.result.cashPledgeBack)
                    // 退押金收款人
                    requireView().findViewById<TextView>(R.id.tv_refund).text = it.result.cashPledgeBackUser_Text
                    // 退款日期
                    if(TextUtils.isEmpty(it.result.cashPledgeBackDate)) {
                        requireView().findViewById<TextView>(R.id.btn_refund_date).setTextColor(ContextCompat.getColor(requireContext() , R.color.colorAccent))
                        requireView().findViewById<TextView>(R.id.btn_refund_date).text = "请选择日期"
                    }else {
                        requireView().findViewById<TextView>(R.id.btn_refund_date).setTextColor(ContextCompat.getColor(requireContext() ,R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_refund_date).text = it.result.cashPledgeBackDate
                    }


                    // 线上&店内订金
                    val onlineDing = arrayListOf<CustomerDetailBean.ResultBean.EarnestListBean>()
                    onlineDing.clear()
                    val shopDing = arrayListOf<CustomerDetailBean.ResultBean.EarnestListBean>()
                    shopDing.clear()
                    // Entries with source 0 go to the online list. Every other source value goes
                    // to the in-shop list, whose rows are editable and serialized on save.
                    // setNewData replaces the whole list, so a reload drops unsaved local rows.
                    it.result.earnestList.forEach {
                        if (it.source == 0) {
                            onlineDing.add(it)
                        } else {
                            shopDing.add(it)
                        }
                    }
                    // The online earnest label is hidden when no online rows came back.
                    if(onlineDing.size == 0) {
                        requireView().findViewById<TextView>(R.id.tv_online_pay_text).visibility = View.GONE
                    }else {
                        requireView().findViewById<TextView>(R.id.tv_online_pay_text).visibility = View.VISIBLE
                    }


                    mOnlineDingPayAdapter.setNewData(onlineDing) // 线上定金
                    mShopDingPayAdapter.setNewData(shopDing) // 店内定金


                    // 线上&店内尾款
                    val onlineFinal = arrayListOf<CustomerDetailBean.ResultBean.FinalListBean>()
                    onlineFinal.clear()
                    val shopFinal = arrayListOf<CustomerDetailBean.ResultBean.FinalListBean>()
                    shopFinal.clear()
                    // Same split for final payments: source 0 goes to the online list and anything
                    // else to the editable in-shop list.
                    it.result.finalList.forEach {
                        if (it.source == 0) {
                            onlineFinal.add(it)
                        } else {
                            shopFinal.add(it)
                        }
                    }

                    if(onlineFinal.size == 0) {
                        requireView().findViewById<TextView>(R.id.tv_online_pay_text_wei).visibility = View.GONE
                    }else {
                        requireView().findViewById<TextView>(R.id.tv_online_pay_text_wei).visibility = View.VISIBLE
                    }


                    mOnlineWeiPayAdapter.setNewData(onlineFinal)
                    mShopWeiPayAdapter.setNewData(shopFinal)


                    // 预算金额
                    requireView().findViewById<EditText>(R.id.et_budget).setText(it.result.budgetMoney)
                    // 总金额
                    requireView().findViewById<TextView>(R.id.tv_total_money).text = it.result.payMoney
                    // 录入人
                    requireView().findViewById<TextView>(R.id.tv_input_person).text = it.result.inputUserName
                    mInputPersonId = it.result.inputUserId
                    // 接单负责人 婚礼策划师 其他外联，非空时显示
                    if (!TextUtils.isEmpty(it.result.receiptUserName)) {
                        requireView().findViewById<TextView>(R.id.btn_receive_order_person)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_receive_order_person).text = it.result.receiptUserName
                        mReceptUserId = it.result.receiptUserId
                    }
                    if (!TextUtils.isEmpty(it.result.planningUserName)) {
                        requireView().findViewById<TextView>(R.id.btn_planner)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_planner).text = it.result.planningUserName
                        mPlannerId = it.result.planningUserId

                    }
                    if (!TextUtils.isEmpty(it.result.foreignUserName)) {
                        requireView().findViewById<TextView>(R.id.btn_other_person)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
                        requireView().findViewById<TextView>(R.id.btn_other_person).text = it.result.foreignUserName
                        mOtherPersonId = it.result.foreignUserId
                    }
                    // The raw server value is kept first. check() then fires the rg_type listener
                    // whenever the selection changes, which may turn that value into 0, 1 or 2.
                    mSource = it.result.source
                    if (mSource == 0) {
                        requireView().findViewById<RadioGroup>(R.id.rg_type).check(R.id.rb_plant)
                    } else if (mSource == 1) {
                        requireView().findViewById<RadioGroup>(R.id.rg_type).check(R.id.rb_business)
                    } else {
                        requireView().findViewById<RadioGroup>(R.id.rg_type).check(R.id.rb_recommend)
                    }
                    // 推荐人
                    mRecommender = it.result.recommender
                    requireView().findViewById<EditText>(R.id.et_recommend_person).setText(it.result.recommender)
                    // 备注
                    requireView().findViewById<EditText>(R.id.et_remarks).setText(it.result.remark)
                    mBtnState = it.result.btn
                    // When btn is 2, edit texts are disabled, picker and selector views are made
                    // non-clickable, and the three add buttons are hidden. The click listeners
                    // stay attached; isClickable = false is what keeps taps from reaching them.
                    if (mBtnState == 2) {
                        // 禁用编辑功能
                        // 新郎名字
                        requireView().findViewById<EditText>(R.id.et_bridegroom_name).isEnabled = false
                        // 新郎电话
                        requireView().findViewById<EditText>(R.id.et_bridegroom_phone).isEnabled = false
                        // 新娘名字
                        requireView().findViewById<EditText>(R.id.et_bride_name).isEnabled = false
                        // 新娘电话
                        requireView().findViewById<EditText>(R.id.et_bride_phone).isEnabled = false
                        // 新郎生日
                        requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).isClickable = false
                        // 新娘生日
                        requireView().findViewById<TextView>(R.id.btn_bride_birth).isClickable = false
                        // 婚期选择
                        requireView().findViewById<TextView>(R.id.tv_wedding_date).isClickable = false
                        // 酒店名称
                        requireView().findViewById<EditText>(R.id.et_hotel_name).isEnabled = false
                        // 选择酒店
                        requireView().findViewById<ImageView>(R.id.btn_select_hotel).isClickable = false
                        // 酒店地址
                        requireView().findViewById<EditText>(R.id.et_hotel_address).isEnabled = false
                        // 宴会厅名字
                        requireView().findViewById<EditText>(R.id.et_hotel_banquet).isEnabled = false
                        // 时间段
                        requireView().findViewById<TextView>(R.id.btn_wedding_time).isClickable = false
                        // 其他联系人
                        requireView().findViewById<ImageView>(R.id.btn_add_link).visibility = View.GONE
                        // 店内订金
                        requireView().findViewById<ImageView>(R.id.btn_add_ding).visibility = View.GONE
                        // 店内尾款
                        requireView().findViewById<ImageView>(R.id.btn_add_wei).visibility = View.GONE
                        // 缴押金
                        requireView().findViewById<EditText>(R.id.et_get_deposit).isEnabled = false
                        // 退押金
                        requireView().findViewById<EditText>(R.id.et_get_refund).isEnabled = false
                        // 退押金日期
                        requireView().findViewById<TextView>(R.id.btn_refund_date).isClickable = false
                        // 缴押金日期
                        requireView().findViewById<TextView>(R.id.btn_pay_date).isClickable = false
                        // 缴押金收款人选择
                        requireView().findViewById<ImageView>(R.id.btn_select_payee).isClickable = false
                        // 退押金收款人选择
                        requireView().findViewById<ImageView>(R.id.btn_select_refund).isClickable = false
                        // 预算金额
                        requireView().findViewById<EditText>(R.id.et_budget).isEnabled = false
                        // 选择接单人
                        requireView().findViewById<TextView>(R.id.btn_receive_order_person).isClickable = false
                        // 婚礼策划
                        requireView().findViewById<TextView>(R.id.btn_planner).isClickable = false
                        // 外联人员
                        requireView().findViewById<TextView>(R.id.btn_other_person).isClickable = false

                        // Disables each radio button, so the recommendation source can't be
                        // changed by tapping.
                        requireView().findViewById<RadioGroup>(R.id.rg_type).disableRadioGroup()
                        // 推荐人
                        requireView().findViewById<EditText>(R.id.et_recommend_person).isEnabled = false
                        requireView().findViewById<ImageView>(R.id.btn_add_recommend).isClickable = false
                        // 备注
                        requireView().findViewById<EditText>(R.id.et_remarks).isEnabled = false
                    }
                    // The label changes, but a tap still goes to cashBackClick.
                    requireView().findViewById<TextView>(R.id.btn_cash_back).text = it.result.btnText
                }
            }) {
            }
    }

    // 选择时间段
    private fun showPopupWindow(downText: TextView, mList: List<String>, x: Int) {
        // The popup wraps its content and is focusable. Its ColorDrawable background together with
        // isOutsideTouchable lets a tap outside close it. A pick sets downText's text and color
        // and closes the popup, and save later reads that text as time.
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.view_common_pop, null)
        contentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        val mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow.setBackgroundDrawable(ColorDrawable())

        mPopupWindow.isOutsideTouchable = true
        // The popup is shown before its adapter has data; setNewData at the end fills the list
        // while it is on screen.
        mPopupWindow.showAsDropDown(downText, x, 0)

        val mAdapter = CommonPopAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            downText.text = mAdapter.data[position]
            mPopupWindow.dismiss()
        }
        contentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    // 选择联系人身份
    private fun showIdentifyPopupWindow(downText: TextView, mList: List<String>, pos: Int) {
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.view_common_pop, null)
        contentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        val mPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow.setBackgroundDrawable(ColorDrawable())

        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText)

        val mAdapter = CommonPopAdapter()
        // Unlike showPopupWindow, this also writes the choice into the contact bean at pos, which
        // is what save reads. getItem gives null for an out-of-range pos, and ?. then skips the
        // write.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            downText.text = mAdapter.data[position]

            mAddLinkAdapter.getItem(pos)?.identify = mAdapter.data[position]

            mPopupWindow.dismiss()
        }
        contentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setNewData(mList)
    }


    private fun cashBackClick() {
        // Builds a DressOrderButtonClickListener with this fragment and calls its onClick with a
        // null view.
        DressOrderButtonClickListener(this).onClick(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusinessSelect(event: SelectBanquetEvent) {
        // Fills hotel name, address and banquet name from the event. event.position must be a
        // valid index into banquetData. hotelId is kept only in mBaseInfoBean; the save bean takes
        // the three texts from the views.
        requireView().findViewById<EditText>(R.id.et_hotel_name).setText(event.bean.hotelName)
        mBaseInfoBean?.hotelName = event.bean.hotelName
        mBaseInfoBean?.hotelId = event.bean.id

        requireView().findViewById<EditText>(R.id.et_hotel_address).setText(event.bean.address)

        requireView().findViewById<EditText>(R.id.et_hotel_banquet).setText(event.bean.banquetData[event.position].banquetName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveInfoClick(event: SaveInfoEvent) {
        // Checked in order: groom name, then groom phone present and passing isPhoneNumber, the
        // same for the bride, then a chosen source. The first failure shows a toast and stops.
        // Rows are checked later while they are serialized.
        if (requireView().findViewById<EditText>(R.id.et_bridegroom_name).text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新郎名字", Toast.LENGTH_SHORT).show()
            return
        }

        if (requireView().findViewById<EditText>(R.id.et_bridegroom_phone).text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新郎手机号", Toast.LENGTH_SHORT).show()
            return
        }

        if (!requireView().findViewById<EditText>(R.id.et_bridegroom_phone).text.toString().isPhoneNumber()) {
            Toast.makeText(requireActivity(), "请输入正确的新郎手机号", Toast.LENGTH_SHORT).show()
            return
        }

        if (requireView().findViewById<EditText>(R.id.et_bride_name).text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新娘名字", Toast.LENGTH_SHORT).show()
            return
        }

        if (requireView().findViewById<EditText>(R.id.et_bride_phone).text.toString().isEmpty()) {
            Toast.makeText(requireActivity(), "请输入新娘手机号", Toast.LENGTH_SHORT).show()
            return
        }

        if (!requireView().findViewById<EditText>(R.id.et_bride_phone).text.toString().isPhoneNumber()) {
            Toast.makeText(requireActivity(), "请输入正确的新娘手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (mSource == -1) {
            Toast.makeText(requireActivity(), "请选择推荐来源", Toast.LENGTH_SHORT).show()
            return
        }
        // A new bean on every attempt, so nothing from an earlier save carries over. mSaveBean is
        // assigned only here.
        mSaveBean = SaveBaseInfoBean()
        mSaveBean.id = mOrderId
        mSaveBean.groomName = requireView().findViewById<EditText>(R.id.et_bridegroom_name).text.toString()
        mSaveBean.groomPhone = requireView().findViewById<EditText>(R.id.et_bridegroom_phone).text.toString()
        mSaveBean.brideName = requireView().findViewById<EditText>(R.id.et_bride_name).text.toString()
        mSaveBean.bridePhone = requireView().findViewById<EditText>(R.id.et_bride_phone).text.toString()
        // The placeholders that getDetail shows for empty dates are mapped back to "".
        mSaveBean.groomBirth = requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).text.toString().takeIf { it != "点击编辑" } ?: ""
        mSaveBean.bridgeBirth = requireView().findViewById<TextView>(R.id.btn_bride_birth).text.toString().takeIf { it != "点击编辑" } ?: ""
        mSaveBean.weddingDate = requireView().findViewById<TextView>(R.id.tv_wedding_date).text.toString().takeIf { it != "请选择婚期" } ?: ""
        mSaveBean.source = mSource
        mSaveBean.time = if (requireView().findViewById<TextView>(R.id.btn_wedding_time).text.toString()== "点击选择") {
            ""
        } else {
            requireView().findViewById<TextView>(R.id.btn_wedding_time).text.toString()
        }
        // The saving user comes from the "userId" preference, and is "" when unset.
        mSaveBean.userId = SpUtils.getString(requireContext(), "userId", "")
        mSaveBean.receiptUser = mReceptUserId

        mSaveBean.hotelName = requireView().findViewById<EditText>(R.id.et_hotel_name).text.toString()
        mSaveBean.hotelAddress = requireView().findViewById<EditText>(R.id.et_hotel_address).text.toString()
        mSaveBean.banquetName = requireView().findViewById<EditText>(R.id.et_hotel_banquet).text.toString()

        // Rows become "identity,name,phone" joined by ";" with none after the last. For example
        // (新娘母亲, A, 1) and (其他, B, 2) give "新娘母亲,A,1;其他,B,2", and no rows give "". forEachIndexed
        // is inline, so the return inside leaves onSaveInfoClick itself, and one incomplete row
        // cancels the whole save.
        val otherContract = StringBuilder()
        mAddLinkAdapter.data.forEachIndexed { index, baseInfoAddLinkBean ->
            if (TextUtils.isEmpty(baseInfoAddLinkBean.identify) || baseInfoAddLinkBean.identify == "选择身份" || TextUtils.isEmpty(baseInfoAddLinkBean.name) || TextUtils.isEmpty(baseInfoAddLinkBean.phone)) {
                Toast.makeText(requireActivity(), "请输入完整的联系人信息", Toast.LENGTH_SHORT).show()
                return
            }
            if (index == mAddLinkAdapter.data.size - 1) {
                otherContract.append("${baseInfoAddLinkBean.identify},${baseInfoAddLinkBean.name},${baseInfoAddLinkBean.phone}")
            } else {
                otherContract.append(
                    "${baseInfoAddLinkBean.identify},${baseInfoAddLinkBean.name},${baseInfoAddLinkBean.phone};"
                )
            }
        }
        mSaveBean.otherContract = otherContract.toString()
        mSaveBean.budgetMoney = requireView().findViewById<EditText>(R.id.et_budget).text.toString()
        mSaveBean.inputUser = mInputPersonId
        mSaveBean.planningUser = mPlannerId
        mSaveBean.foreignUser = mOtherPersonId
        mSaveBean.recommender = mRecommender
        mSaveBean.remark = requireView().findViewById<EditText>(R.id.et_remarks).text.toString()

        // Only in-shop rows are sent, each as "amount,payTime,userId" joined by ";". Amounts 100
        // and 50 give "100,T1,U1;50,T2,U2". Online rows are not included, and an incomplete row
        // ends onSaveInfoClick the same way as for contacts.
        val earnestItem = StringBuilder()
        mShopDingPayAdapter.data.forEachIndexed { index, earnestListBean ->
            if (TextUtils.isEmpty(earnestListBean.amount) || TextUtils.isEmpty(earnestListBean.payTime) || TextUtils.isEmpty(earnestListBean.userId)) {
                Toast.makeText(requireActivity(), "请输入完整的信息", Toast.LENGTH_SHORT).show()
                return
            }
            if (index == mShopDingPayAdapter.data.size - 1) {
                earnestItem.append("${earnestListBean.amount},${earnestListBean.payTime},${earnestListBean.userId}")
            } else {
                earnestItem.append("${earnestListBean.amount},${earnestListBean.payTime},${earnestListBean.userId};")
            }
        }
        mSaveBean.earnestItem = earnestItem.toString()

        // Same format and same all-or-nothing check for in-shop final rows.
        val finalItem = StringBuilder()
        mShopWeiPayAdapter.data.forEachIndexed { index, finalListBean ->
            if (TextUtils.isEmpty(finalListBean.amount) || TextUtils.isEmpty(finalListBean.payTime) || TextUtils.isEmpty(finalListBean.userId)) {
                Toast.makeText(requireActivity(), "请输入完整的信息", Toast.LENGTH_SHORT).show()
                return
            }
            if (index == mShopWeiPayAdapter.data.size - 1) {
                finalItem.append("${finalListBean.amount},${finalListBean.payTime},${finalListBean.userId}")
            } else {
                finalItem.append("${finalListBean.amount},${finalListBean.payTime},${finalListBean.userId};")
            }
        }
        mSaveBean.finalItem = finalItem.toString()

        // Amounts are taken straight from the edit texts, dates have their placeholder turned into
        // "", and the payees come from mPayeeId and mRefundId.
        mSaveBean.cashPledge = requireView().findViewById<EditText>(R.id.et_get_deposit).text.toString()
        mSaveBean.cashPledgeDate = requireView().findViewById<TextView>(R.id.btn_pay_date).text.toString().takeIf { it != "请选择日期" } ?: ""
        mSaveBean.cashPledgeUser = mPayeeId
        mSaveBean.cashPledgeBack = requireView().findViewById<EditText>(R.id.et_get_refund).text.toString()
        mSaveBean.cashPledgeBackDate = requireView().findViewById<TextView>(R.id.btn_refund_date).text.toString().takeIf { it != "请选择日期" } ?: ""
        mSaveBean.cashPledgeBackUser = mRefundId

        // Reached only when every check and every row passed.
        saveInfo(mSaveBean)
    }

    /**
     * Only written by onSaveInfoClick just before saveInfo, so it is never read before it is set.
     */
    private lateinit var mSaveBean: SaveBaseInfoBean

    // 保存信息
    private fun saveInfo(bean: SaveBaseInfoBean) {
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // Unlike the other requests, this one reports every outcome. "200" gives a success toast,
        // any other code shows the server's inform text, and a thrown error shows the text from
        // ExceptionHandle.handleException. The form is not reloaded after saving.
        service.setCustomerDetail(bean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == "200") {
                    Toast.makeText(requireActivity(), "保存成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireActivity(), it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }) {
                Toast.makeText(requireActivity(), ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration at the end of initView.
        EventBus.getDefault().unregister(this)
    }

    // ==========================================时间选择================================================================================================================================

    // 婚期
    private val mWeddingPickerDialog: TimePickerDialog by lazy {
        // Writes only the "yyyy-MM-dd" text. getDetail never recolors tv_wedding_date, so its
        // color stays as it is.
        createTimePicker4("选择婚期") {
            requireView().findViewById<TextView>(R.id.tv_wedding_date).text = it.toString("yyyy-MM-dd")
        }
    }

    // 新郎
    private val mBridegroomPickerDialog: TimePickerDialog by lazy {
        // Switches the text to textColor, replacing the colorAccent placeholder set by getDetail.
        // The same applies to the bride, pledge and refund pickers below.
        createTimePicker4("选择新郎生日") {
            requireView().findViewById<TextView>(R.id.btn_bridegroom_birth)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            requireView().findViewById<TextView>(R.id.btn_bridegroom_birth).text = it.toString("yyyy-MM-dd")
        }
    }

    // 新娘
    private val mBridePickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择新娘生日") {
            requireView().findViewById<TextView>(R.id.btn_bride_birth)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            requireView().findViewById<TextView>(R.id.btn_bride_birth).text = it.toString("yyyy-MM-dd")
        }
    }

    // 缴押金时间
    private val mPayeePickerDialog: TimePickerDialog by lazy {
        // The picked date in "yyyy-MM-dd" is what onSaveInfoClick sends as cashPledgeDate.
        createTimePicker4("选择缴押金日期") {
            requireView().findViewById<TextView>(R.id.btn_pay_date)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            requireView().findViewById<TextView>(R.id.btn_pay_date).text = it.toString("yyyy-MM-dd")
        }
    }

    // 退押金时间
    private val mRefundPickerDialog: TimePickerDialog by lazy {
        createTimePicker4("选择退押金日期") {
            requireView().findViewById<TextView>(R.id.btn_refund_date)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            requireView().findViewById<TextView>(R.id.btn_refund_date).text = it.toString("yyyy-MM-dd")
        }
    }


    // ==========================================请求================================================================================================================================

    // 选择员工
    private fun showStaffPopupWindow(downText: TextView, mList: List<String>, mIdList: List<String>, x: Int, clickWhich: Int, userPosition: Int) {
        // 0:接单人 1:策划师 2:外联 3:推荐人 4:店内定金操作人 5:店内尾款操作人 6:缴押金收款人 7:退押金收款人
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.view_staff_pop, null)
        contentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
        // The popup is half the screen width wide and as tall as its content.
        val mPopupWindow = PopupWindow(contentView, ScreenDimenUtil.getInstance().screenWdith / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow.setBackgroundDrawable(ColorDrawable())

        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText, x, 0)

        val mAdapter = StaffPopAdapter()
        mAdapter.setOnItemClickListener { adapter, view, position ->
            downText.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor))
            downText.text = mAdapter.data[position]

            // mList and mIdList must be parallel, and position indexes both. Code 3 stores the
            // displayed name because getRecommendList passes an empty id list. Codes 4 and 5 use
            // userPosition to find the row bean, and any other code only changes the text.
            when (clickWhich) {
                0 -> mReceptUserId = mIdList[position]
                1 -> mPlannerId = mIdList[position]
                2 -> mOtherPersonId = mIdList[position]
                3 -> mRecommender = mAdapter.data[position]
                4 -> mShopDingPayAdapter.data[userPosition].userId = mIdList[position]
                5 -> mShopWeiPayAdapter.data[userPosition].userId = mIdList[position]
                6 -> mPayeeId = mIdList[position]
                7 -> mRefundId = mIdList[position]
            }

            mPopupWindow.dismiss()
        }
        contentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    /**
     * Loads the staff of the "facilitatorId" preference. The picker opens only on code 200; other
     * replies and errors do nothing.
     */
    private fun getFacStaff(downText: TextView, clickWhich: Int, adapterPos: Int) {
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        service.getFacStaff(SpUtils.getString(requireContext(), "facilitatorId", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == 200) {
                    val tempNameList = arrayListOf<String>()
                    val tempIdList = arrayListOf<String>()
                    tempNameList.clear()
                    tempIdList.clear()
                    it.result.forEach {
                        // Names show as name, two spaces, phone, with ids kept at the same index.
                        // An entry with id "7", name N and phone P gives "N  P" and "7".
                        tempNameList.add(it.name + "  " + it.phone)
                        tempIdList.add(it.id)
                    }

                    showStaffPopupWindow(downText, tempNameList, tempIdList, 0, clickWhich, adapterPos)
                }
            }) {
            }
    }

    // 获取推荐人列表
    private fun getRecommendList(downText: TextView) {
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // The result is already a list of names, so no id list is built. Code 3 makes the picked
        // name the recommender.
        service.getRecommenderList(SpUtils.getString(requireContext(), "facilitatorId", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == 200) {

                    showStaffPopupWindow(
                        downText,
                        it.result,
                        listOf<String>(),
                        0,
                        3, 0
                    )
                }
            }) {
            }
    }

    private fun RadioGroup.disableRadioGroup() {
        // Disables each direct child, which are the radio buttons. The group itself stays enabled
        // but can no longer be changed by tapping.
        for (i in 0 until this.childCount) {
            getChildAt(i).isEnabled = false
        }
    }

}
