/*
 * Builds the hotel management screen: a RecyclerView whose adapter carries an inflated header of
 * shortcut buttons above rows of menu items fetched from the server. initView assigns the adapter
 * and the header views, and wires every click handler. Most handlers first read the stored
 * "userId" from SpUtils and open either their target screen or LoginCodeActivity. initView ends by
 * calling getManagerMenu, which sends the stored "identity" and replaces the rows when the reply
 * code is 200. onResume re-reads "userHead" and "userName" from SpUtils into the header views that
 * initView found, so SpUtils is the state shared by every path.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.SettingActivity
import com.melmerix.weddingbusiness.adapter.HotelManagerAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.model.ManagerMenuBean
import com.melmerix.weddingbusiness.ui.activity.city.CitySelectActivity
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.BusinessAddHotelActivity
import com.melmerix.weddingbusiness.ui.activity.manager.DataActivity
import com.melmerix.weddingbusiness.ui.activity.manager.GiveSourceActivity
import com.melmerix.weddingbusiness.ui.activity.manager.MyCommentsActivity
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
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.SignalRoomManagementActivity
import com.melmerix.weddingbusiness.ui.activity.money.BalanceActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fra_hotel_manage_page_2.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity

/**
 * Holds no login state of its own: every click and every resume reads SpUtils again, so a login or
 * logout made elsewhere shows up without the fragment being told.
 */
class HotelManage2Fragment : BaseFragment() {
    /**
     * Stays null until initView finds it in the header; onResume then writes the stored avatar
     * into it.
     */
    private var mAvatar : ImageView ?= null
    private var mUserName : TextView?= null
    /**
     * Assigned at the top of initView, and read by the item click handler and by the
     * getManagerMenu callback, so reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter : HotelManagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.fra_hotel_manage_page_2
    }

    override fun initView(view: View) {

        mAdapter = HotelManagerAdapter()
        rv_manager.layoutManager = LinearLayoutManager(context)
        rv_manager.adapter = mAdapter
        // Inflated with no parent and handed to the adapter rather than to rv_manager, so the
        // shortcut buttons sit in the list's header above the server rows.
        val mHeaderView = LayoutInflater.from(context).inflate(R.layout.head_hotel_manager,null)
        mAdapter.addHeaderView(mHeaderView)
        mAvatar = mHeaderView.findViewById(R.id.iv_avatar)
        // The id comes from the R class of com.melmerix.im rather than this module's R; if
        // head_hotel_manager has no view with that id, mUserName stays null and the safe calls
        // below and in onResume skip it.
        mUserName = mHeaderView.findViewById(com.melmerix.im.R.id.tv_user_name)
        //钱包
        val btnWallet = mHeaderView.findViewById<LinearLayout>(R.id.btn_wallet)
        // Login test used by most handlers below: a missing key reads as the default "", so only a
        // non-empty stored "userId" counts as signed in and opens the target screen; otherwise the
        // login screen opens instead.
        btnWallet.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<BalanceActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //套餐
        val btnSetMeal = mHeaderView.findViewById<LinearLayout>(R.id.btn_set_meal)
        btnSetMeal.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<SourceSetMealActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //关联公司
        val btnLink = mHeaderView.findViewById<LinearLayout>(R.id.btn_link)
        btnLink.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // only redirects to login when not signed in
                if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //对账
        val btnAccount = mHeaderView.findViewById<LinearLayout>(R.id.btn_account)
        // Opens ReconciliationActivity, the same screen that a menu row with id 12 opens.
        btnAccount.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<ReconciliationActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //动态
        val dynamic = mHeaderView.findViewById<LinearLayout>(R.id.btn_dynamic)
        dynamic.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<MyDynamicActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })

        //案例
         val caseLl = mHeaderView.findViewById<LinearLayout>(R.id.btn_case)
        caseLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<MyCaseActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //折扣
        val discount = mHeaderView.findViewById<LinearLayout>(R.id.btn_discount)
        discount.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<MyDiscountActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //宴会厅
        val banquetLl = mHeaderView.findViewById<LinearLayout>(R.id.btn_banquet)
        banquetLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<BanquetManagerActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //标间
        val roomLl = mHeaderView.findViewById<LinearLayout>(R.id.btn_room)
        roomLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<SignalRoomManagementActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        //菜肴
        val mealLl = mHeaderView.findViewById<LinearLayout>(R.id.btn_meal)
        mealLl.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<MealLabelManagerActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })

        val logout = mHeaderView.findViewById<TextView>(R.id.tv_set_out)
        // Runs whether or not anyone is signed in. Preferences are cleared before LoginOutBean is
        // posted, so any subscriber that reads SpUtils while handling the event already finds
        // "userId" empty.
        logout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                SpUtils.removeAll(context)
                EventBus.getDefault().post(LoginOutBean())
                startActivity<LoginCodeActivity>()
            }
        })
        val mSet = mHeaderView.findViewById<ImageView>(R.id.btn_set)
        mSet.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<SettingActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })
        // Tapping the name opens MyInfoActivity when signed in; when signed out the name reads
        // "点击登录" and the tap opens the login screen.
        mUserName?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                    startActivity<MyInfoActivity>()
                } else {
                    startActivity<LoginCodeActivity>()
                }
            }
        })

        // The login test runs before the row is looked up, so a signed-out tap opens only the
        // login screen.
        mAdapter.setOnItemClickListener{ adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))){
                startActivity<LoginCodeActivity>()
                return@setOnItemClickListener
            }
            // menu ids as delivered by the server
            when (mAdapter.data[position].id) {
                11 -> {
                    startActivity<GiveSourceActivity>()
                }
                10 -> {
                    startActivity<PersonnelManagerActivity>()
                }
                12 -> {
                    startActivity<ReconciliationActivity>()
                }
                14 -> {
                    startActivity<DataActivity>()
                }
                17 -> {
                    startActivity<SetOrderPriceActivity>()
                }

                18 -> {
                    startActivity<CitySelectActivity>()
                }
                23 -> {
                    startActivity<MyCommentsActivity>()
                }
                20 -> {
                    startActivity<BusinessAddHotelActivity>()
                }
            }


        }
        // Called last, after mAdapter is assigned, so the reply can always reach the adapter.
        getManagerMenu()

    }

    override fun onResume() {
        super.onResume()
        // The user name is refreshed on every resume. Without a stored avatar the default logo
        // is shown, and without a name the "点击登录" prompt. mAvatar!! relies on initView
        // having run before onResume.
        val userHead = SpUtils.getString(context, "userHead", "")
        if (!TextUtils.isEmpty(userHead)){
            // context!! throws if the fragment is no longer attached when it resumes.
            GlideUtil.display(context!!,userHead,mAvatar!!)
        } else {
            mAvatar?.setImageResource(R.mipmap.ic_logo_new)
        }
        mUserName?.let {
            // ifEmpty covers both a missing and an empty stored name, because either reads back as
            // "".
            it.text =  SpUtils.getString(context, "userName", "").ifEmpty { "点击登录" }
        }
    }

    private fun getManagerMenu(){
        // reuse the cached service instance or create and cache it
        val apiClass = ApiService::class
        // Looks up the cached instance by its KClass; if no entry exists, or it is not an
        // ApiService, a new Retrofit service is created and stored under that key. The first call
        // creates and caches it, and later calls reuse it.
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        // A missing "identity" is sent as "". observeOn is applied before subscribeOn, but
        // subscribeOn acts on the source wherever it appears, so the request runs on the io
        // scheduler while the reply is handled on the main thread, where touching the adapter is
        // allowed.
        service.getManagerMenu(SpUtils.getString(context, "identity", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ManagerMenuBean>())
            .subscribe({ bean: ManagerMenuBean ->
                if (bean.message.code == 200) {
                    // setNewData swaps in the whole bottomMenu list. A reply with any other code
                    // changes nothing, and the error callback is empty, so after a failed request
                    // the rows stay as they were, which on first load means an empty list under
                    // the header.
                    mAdapter.setNewData(bean.result.bottomMenu)
                }
            }, { })
    }
    /**
     * Left empty; the menu request starts from initView instead.
     */
    override fun lazyLoad() {

    }


}
