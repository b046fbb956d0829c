/*
 * Builds a workbench screen of five three-column menu grids, each driven by its own
 * WorkbenchAdapter and filled from one workbench-menu request keyed by the stored "identity"
 * value. initView sets up layouts, dividers and adapters first, and only then sends the request,
 * so every adapter exists before the response arrives. Each menu tap, and the name and settings
 * taps, first read the stored "userId": an empty value opens LoginCodeActivity, otherwise the
 * tapped entry's numeric id goes to jumpWhich, which maps it to a screen. onResume redraws the
 * avatar and name from shared preferences, while the account switch wipes that stored state and
 * logs out.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.im.util.TxImUtil
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.SettingActivity
import com.melmerix.weddingbusiness.adapter.WorkbenchAdapter
import com.melmerix.weddingbusiness.app.ConfigControl
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.model.WorkbenchBean.ResultBean.FBMenuBean
import com.melmerix.weddingbusiness.model.WorkbenchBean.ResultBean.FXMenuBean
import com.melmerix.weddingbusiness.model.WorkbenchBean.ResultBean.KYMenuBean
import com.melmerix.weddingbusiness.model.WorkbenchBean.ResultBean.QTMenuBean
import com.melmerix.weddingbusiness.model.WorkbenchBean.ResultBean.TXMenuBean
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity
import com.melmerix.weddingbusiness.ui.activity.city.CitySelectActivity
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.BusinessAddHotelActivity
import com.melmerix.weddingbusiness.ui.activity.manager.DataActivity
import com.melmerix.weddingbusiness.ui.activity.manager.DepositSetActivity
import com.melmerix.weddingbusiness.ui.activity.manager.GiveSourceActivity
import com.melmerix.weddingbusiness.ui.activity.manager.MyCommentsActivity
import com.melmerix.weddingbusiness.ui.activity.manager.OperationLogActivity
import com.melmerix.weddingbusiness.ui.activity.manager.OrderAllocationActivity
import com.melmerix.weddingbusiness.ui.activity.manager.SetOrderPriceActivity
import com.melmerix.weddingbusiness.ui.activity.manager.SourceSetMealActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.BanquetManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MealLabelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDiscountActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDynamicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyInfoActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.PersonnelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ReconciliationActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.SetMealCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.SignalRoomManagementActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.WedCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.CostMoneySureActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.OldCustomersActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.PartnerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.SourceSureActivity
import com.melmerix.weddingbusiness.ui.activity.money.BalanceActivity
import com.melmerix.weddingbusiness.ui.activity.other.AddressBookFuncActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_workbench.view.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast

class WorkbenchFragment : BaseFragment() {
    /**
     * Each adapter is assigned at the top of initView, before any listener or network callback
     * reads it; touching one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mTXAdapter: WorkbenchAdapter<TXMenuBean>
    private lateinit var mFBAdapter: WorkbenchAdapter<FBMenuBean>
    private lateinit var mFXAdapter: WorkbenchAdapter<FXMenuBean>
    private lateinit var mKYAdapter: WorkbenchAdapter<KYMenuBean>
    private lateinit var mQTAdapter : WorkbenchAdapter<QTMenuBean>

    override fun initView(view: View) {
        mKYAdapter = WorkbenchAdapter<KYMenuBean>()
        mFXAdapter = WorkbenchAdapter<FXMenuBean>()
        mFBAdapter = WorkbenchAdapter<FBMenuBean>()
        mTXAdapter = WorkbenchAdapter<TXMenuBean>()
        mQTAdapter = WorkbenchAdapter<QTMenuBean>()
        // Span count 3 puts entries in rows of three (seven entries give rows of 3, 3 and 1), and
        // returning false from canScrollVertically stops the grid from scrolling vertically on its
        // own.
        requireView().rv_source.layoutManager = object : GridLayoutManager(context,3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // setRvLine is called once per grid; calling it again on the same RecyclerView would add a
        // second pair of dividers on top of the first.
        setRvLine(requireView().rv_source)
        requireView().rv_source.adapter = mKYAdapter
        requireView().rv_cash_back.layoutManager = object : GridLayoutManager(context,3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        setRvLine(requireView().rv_cash_back)
        requireView().rv_cash_back.adapter = mFXAdapter
        requireView().rv_publish.layoutManager = object : GridLayoutManager(context,3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        setRvLine(requireView().rv_publish)
        requireView().rv_publish.adapter = mFBAdapter
        requireView().rv_link.layoutManager = object : GridLayoutManager(context,3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        setRvLine(requireView().rv_link)
        requireView().rv_link.adapter = mTXAdapter
        requireView().rv_other.layoutManager = object : GridLayoutManager(context,3){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        setRvLine(requireView().rv_other)
        requireView().rv_other.adapter = mQTAdapter
        // The request goes out only after all five adapters are attached, because its callback
        // writes straight into them.
        getWorkbenchInfo()

        // The login check runs on every tap rather than once at setup, so a logout through
        // switch_account takes effect on the very next tap.
        mKYAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context,"userId",""))) {
                startActivity<LoginCodeActivity>()
            }else{
                // position indexes the adapter's current data, which is whatever the last
                // setNewData supplied; an id that jumpWhich does not know does nothing.
                jumpWhich(mKYAdapter.data[position].id)
            }
        }
        mFXAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context,"userId",""))) {
                startActivity<LoginCodeActivity>()
            }else{
                jumpWhich(mFXAdapter.data[position].id)
            }
        }

        mFBAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context,"userId",""))) {
                startActivity<LoginCodeActivity>()
            }else{
                jumpWhich(mFBAdapter.data[position].id)
            }
        }

        mTXAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context,"userId",""))) {
                startActivity<LoginCodeActivity>()
            }else{
                jumpWhich(mTXAdapter.data[position].id)
            }
        }
        mQTAdapter.setOnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context,"userId",""))) {
                startActivity<LoginCodeActivity>()
            }else{
                jumpWhich(mQTAdapter.data[position].id)
            }
        }
        ///////////////////////////////////////////////////////////////////////////
        // 登入与设置
        ///////////////////////////////////////////////////////////////////////////
        requireView().tv_user_name.setOnClickListener {
            if (TextUtils.isEmpty(SpUtils.getString(context,"userId",""))) {
                startActivity<LoginCodeActivity>()
            }else{
                startActivity<MyInfoActivity>()
            }
        }
        requireView().iv_setting.setOnClickListener {
            if (TextUtils.isEmpty(SpUtils.getString(context,"userId",""))) {
                startActivity<LoginCodeActivity>()
            }else{
                startActivity<SettingActivity>()
            }
        }
        // Unlike the other taps this one has no login check: it removes every preference, clears
        // ConfigControl's user info, and posts LoginOutBean on the default EventBus for any
        // subscribers. It then opens the login screen and logs out of the IM service last.
        requireView().switch_account.setOnClickListener {
            SpUtils.removeAll(context)
            ConfigControl.cleanUserInfo()
            EventBus.getDefault().post(LoginOutBean())
            startActivity<LoginCodeActivity>()
            TxImUtil.logout()
        }
    }

    /**
     * Login state is judged only by the stored avatar: with an empty "userHead" the default logo
     * and the fixed prompt text are shown even if "userName" is set.
     */
    override fun onResume() {
        super.onResume()
        val userHead = SpUtils.getString(context, "userHead", "")
        if (!TextUtils.isEmpty(userHead)) {
            // context!! holds here because onResume runs only while the fragment is attached.
            GlideUtil.display(context!!,userHead,requireView().iv_user_logo)
            requireView().tv_user_name.text =  SpUtils.getString(context, "userName", "")
        } else {
            requireView().iv_user_logo.setImageResource(R.mipmap.icon_original_logo)
            requireView().tv_user_name.text =  "点击登录"
        }
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_workbench

    /**
     * Fetches the menu lists for the stored "identity", sending an empty string when none is
     * stored, and fills or hides each section from the reply.
     */
    private fun getWorkbenchInfo(){
        // reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // subscribeOn runs the request on the IO pool wherever it sits in the chain, observeOn
        // brings the result back to the main thread so views can be touched, and bindToLifecycle
        // ties the subscription to this fragment's lifecycle so the callback is dropped rather
        // than run against a torn-down view.
        service
            .getWorkbenchMenu(SpUtils.getString(context,"identity",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle())
            .subscribe({
                // Only code 200 is applied. Any other code, and any error (which only shows a
                // short message), leaves every section as laid out.
                if (it.message.code == 200) {
                    // The same rule applies to all five sections: a null or empty list hides the
                    // section's whole container, and a non-empty one replaces the adapter's data.
                    // For example, kyMenu = [] sets ll_source to GONE. Nothing in this class sets
                    // a container back to VISIBLE, so a hidden section stays hidden for the life
                    // of this view.
                    if (it.result.kyMenu != null && it.result.kyMenu.size != 0) {
                        mKYAdapter.setNewData(it.result.kyMenu)
                    } else {
                        requireView().ll_source.visibility = View.GONE
                    }
                    if (it.result.fxMenu != null && it.result.fxMenu.size != 0) {
                        mFXAdapter.setNewData(it.result.fxMenu)
                    } else {
                        requireView().ll_cash_back.visibility = View.GONE
                    }
                    if (it.result.fbMenu != null && it.result.fbMenu.size != 0) {
                        mFBAdapter.setNewData(it.result.fbMenu)
                    } else {
                        requireView().ll_publish.visibility = View.GONE
                    }
                    if (it.result.txMenu != null && it.result.txMenu.size != 0) {
                        mTXAdapter.setNewData(it.result.txMenu)
                    } else {
                        requireView().ll_link.visibility = View.GONE
                    }
                    if (it.result.qtMenu != null && it.result.qtMenu.size != 0) {
                        mQTAdapter.setNewData(it.result.qtMenu)
                    } else {
                        requireView().ll_other.visibility = View.GONE
                    }
                }
            },{
                toast("加载失败，请稍后重试")
            })
    }

    /**
     * Two DividerItemDecorations share one drawable: the VERTICAL one draws a line below each cell
     * and the HORIZONTAL one draws a line to the right of each cell, so together they outline the
     * grid cells.
     */
    private fun setRvLine(mRv: RecyclerView){
        val decorationV = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        decorationV.setDrawable(resources.getDrawable(R.drawable.shape_item_decoration))
        mRv.addItemDecoration(decorationV)
        val decorationH = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
        decorationH.setDrawable(resources.getDrawable(R.drawable.shape_item_decoration))
        mRv.addItemDecoration(decorationH)
    }
    /**
     * Maps a menu id from the server to a destination; the ids 0 to 14 and 17 to 29 have branches.
     * There is no else branch, so 15, 16, negatives and anything above 29 are ignored silently.
     * For example, id 9 opens OrderAllocationActivity and id 28 opens a fixed web page.
     */
    private fun jumpWhich(id : Int){
        when(id){
            0 ->{//我的钱包
                startActivity<BalanceActivity>()
            }
            1 ->{//货源设套餐
                startActivity<SourceSetMealActivity>()
            }
            2 ->{//通讯录
                startActivity<AddressBookFuncActivity>()
            }
            3 ->{//我的动态
                startActivity<MyDynamicActivity>()
            }
            4 ->{//我的案例
                startActivity<MyCaseActivity>()
            }
            5 ->{//我的优惠
                startActivity<MyDiscountActivity>()
            }
            6 ->{//宴会管理
                startActivity<BanquetManagerActivity>()
            }
            7 ->{//包间管理
                startActivity<SignalRoomManagementActivity>()
            }
            8 ->{//菜品标签管理
                startActivity<MealLabelManagerActivity>()
            }
            9 ->{//我的订单分配
                startActivity<OrderAllocationActivity>()
            }
            10 ->{//人员管理
                startActivity<PersonnelManagerActivity>()
            }
            11 ->{//送货源
                startActivity<GiveSourceActivity>()
            }
            12 ->{//对账搜索
                startActivity<ReconciliationActivity>()
            }
            13 ->{//日志搜索
                startActivity<OperationLogActivity>()
            }
            14 ->{//数据中心
                startActivity<DataActivity>()
            }
            // This branch has no label; the code shows only that id 17 opens
            // SetOrderPriceActivity.
            17 ->{
                startActivity<SetOrderPriceActivity>()
            }
            18 ->{//选择城市
                startActivity<CitySelectActivity>()
            }
            19 ->{//定金设置
                startActivity<DepositSetActivity>()
            }
            20 ->{//货源认定
                startActivity<SourceSureActivity>()
            }
            21 ->{//案例（进入案例管理）
                startActivity<SetMealCaseActivity>()
            }
            22 ->{//婚礼案例
                startActivity<WedCaseActivity>()
            }
            23 ->{//客户评论
                startActivity<MyCommentsActivity>()
            }
            24 ->{//合作伙伴
                startActivity<PartnerActivity>()
            }
            25 ->{//旧客户
                startActivity<OldCustomersActivity>()
            }
            26 ->{//新增酒店
                startActivity<BusinessAddHotelActivity>()
            }
            27 ->{//对账确认
                startActivity<CostMoneySureActivity>()
            }
            28 ->{//邀请好友
                // Ids 28 and 29 open fixed pages in WebViewActivity instead of a native screen;
                // context!! relies on the fragment being attached, which holds for taps delivered
                // to its own views.
                WebViewActivity.forward(context!!, "http://203.0.113.10:52373/share/yqzqshare.aspx")
            }
            29 ->{//功能说明
                WebViewActivity.forward(context!!, "http://203.0.113.10:52373/h5/functiondescription.aspx")
            }
        }
    }
}
