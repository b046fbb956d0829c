/*
 * Builds a management page: a vertical list whose inflated header holds shortcut buttons, a
 * three-column function grid, a settings icon, the user name, the avatar and an exit control.
 * Nearly every tap first reads the stored "userId" from SpUtils and opens LoginCodeActivity
 * instead of the target screen when it is empty. getManagerMenu, called last in initView, fetches
 * the menu for the stored "identity" and fills both the list and the grid. Taps on either one are
 * mapped from numeric item ids to screens. onResume refreshes the avatar and name from stored
 * values each time the page comes back.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.R as ImR
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.SettingActivity
import com.melmerix.weddingbusiness.adapter.HotelManagerAdapter
import com.melmerix.weddingbusiness.adapter.MiddleFuncManagerAdapter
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
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDiscountActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDynamicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyInfoActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.PersonnelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ReconciliationActivity
import com.melmerix.weddingbusiness.ui.activity.money.BalanceActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_other_manage_page.view.*
import kotlinx.android.synthetic.main.head_other_manager.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity

class OtherManageFragment : BaseFragment() {

    /**
     * Both adapters are lateinit and assigned at the top of initView, so getManagerMenu and the
     * click listeners may only run after that point.
     */
    private lateinit var mAdapter: HotelManagerAdapter
    private lateinit var mMiddleFuncAdapter: MiddleFuncManagerAdapter

    /**
     * Both views are looked up in the header during initView, then written again in onResume from
     * stored profile values.
     */
    private var mAvatar: ImageView? = null
    private var mUserName: TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_other_manage_page

    override fun initView(view: View) {

        mAdapter = HotelManagerAdapter()
        mMiddleFuncAdapter = MiddleFuncManagerAdapter()

        // Only the outer list is in the fragment layout; every other view used below is found in
        // the header.
        requireView().rv_other_manager.layoutManager = LinearLayoutManager(context)
        requireView().rv_other_manager.adapter = mAdapter

        // The header is inflated with no parent and handed to the list adapter, so it scrolls as
        // the first row above the menu items.
        val header = LayoutInflater.from(context).inflate(R.layout.head_other_manager, null)
        mAdapter.addHeaderView(header)

        mAvatar = header.findViewById(R.id.img_avatar)
        // The name view's id comes from the im module's resources (ImR), not this app's R, so the
        // header layout must use that id.
        mUserName = header.findViewById(ImR.id.tv_user_name)

        header.findViewById<LinearLayout>(R.id.btn_wallet).setOnClickListener {
            // SpUtils returns the "" default when no user id is stored, so a missing value and an
            // empty one both count as logged out.
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<BalanceActivity>()
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        header.findViewById<LinearLayout>(R.id.btn_set_meal).setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<SourceSetMealActivity>() //套餐
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        // This button has no logged-in branch: it only sends a logged-out user to login and does
        // nothing otherwise.
        header.findViewById<LinearLayout>(R.id.btn_link).setOnClickListener {
            if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<LoginCodeActivity>()
            }
        }

        header.findViewById<LinearLayout>(R.id.btn_evaluate).setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<MyCommentsActivity>()
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        header.findViewById<LinearLayout>(R.id.btn_dynamic).setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<MyDynamicActivity>()
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        header.findViewById<LinearLayout>(R.id.btn_case).setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<MyCaseActivity>() //案例
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        header.findViewById<LinearLayout>(R.id.btn_discount).setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<MyDiscountActivity>() //卡券
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        // The grid shows three items per row and is filled from topMenu by getManagerMenu.
        header.rv_func_middle.layoutManager = GridLayoutManager(context, 3)
        header.rv_func_middle.adapter = mMiddleFuncAdapter

        header.findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            // Stored values are cleared before the event is posted, so any subscriber to
            // LoginOutBean that reads SpUtils already sees the logged-out state, and later
            // "userId" checks here read "".
            SpUtils.removeAll(context)
            EventBus.getDefault().post(LoginOutBean())
            startActivity<LoginCodeActivity>()
        }

        header.findViewById<ImageView>(R.id.img_setting).setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<SettingActivity>()
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        // A tap on the name opens the profile screen when logged in, and login when the "点击登录"
        // prompt is showing.
        mUserName?.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<MyInfoActivity>()
            } else {
                startActivity<LoginCodeActivity>()
            }
        }

        // The login check runs before the data lookup, so a logged-out tap never reads the item.
        // For example, a logged-in tap on an item with id 12 opens ReconciliationActivity, while
        // one with id 13 falls through every branch.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<LoginCodeActivity>()
                return@setOnItemClickListener
            }
            // This adapter only holds BottomMenuBean items, as set in getManagerMenu. Ids
            // without a branch do nothing on tap.
            when(mAdapter.data[position].id){

                //人事管理
                10 -> startActivity<PersonnelManagerActivity>()

                //分配来源
                11 -> startActivity<GiveSourceActivity>()

                //对账明细
                12 -> startActivity<ReconciliationActivity>()

                //数据管理
                14 -> startActivity<DataActivity>()

                //设置预付
                17 -> startActivity<SetOrderPriceActivity>()

                //切换城市
                18 -> startActivity<CitySelectActivity>()

                //添加酒店
                20 -> startActivity<BusinessAddHotelActivity>()

                //我的评价
                23 -> startActivity<MyCommentsActivity>()
            }
        }

        // The grid's listener keeps the same login gate and the same id mapping as the list's
        // listener.
        mMiddleFuncAdapter.setOnItemClickListener { _, _, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                startActivity<LoginCodeActivity>()
                return@setOnItemClickListener
            }
            // Same id-to-screen mapping as the bottom list, but the items here are
            // TopMenuBean. Both lists must change together if a menu id is added.
            when(mMiddleFuncAdapter.data[position].id) {

                //人事管理
                10 -> startActivity<PersonnelManagerActivity>()

                //分配来源
                11 -> startActivity<GiveSourceActivity>()

                //对账明细
                12 -> startActivity<ReconciliationActivity>()

                //数据管理
                14 -> startActivity<DataActivity>()

                //设置预付
                17 -> startActivity<SetOrderPriceActivity>()

                //切换城市
                18 -> startActivity<CitySelectActivity>()

                //添加酒店
                20 -> startActivity<BusinessAddHotelActivity>()

                //我的评价
                23 -> startActivity<MyCommentsActivity>()
            }
        }
        // The menu is requested once per initView, and lazyLoad below is empty, so the lists are
        // not reloaded when the page is shown again.
        getManagerMenu()
    }

    override fun lazyLoad() {

    }

    /**
     * Reading the profile here, not in initView, lets edits made on other screens, such as
     * MyInfoActivity, appear once the user returns.
     */
    override fun onResume() {
        super.onResume()
        // The name is refreshed on every resume. With an empty "userHead" the default logo is
        // shown, and with an empty "userName" the "点击登录" prompt.
        val headPic = SpUtils.getString(context, "userHead", "")
        if (!TextUtils.isEmpty(headPic)) {
            // A non-empty stored head picture is loaded through GlideUtil into the header avatar.
            // An empty one falls back to the bundled logo in the next branch.
            GlideUtil.display(context!!, headPic, mAvatar!!)
        } else {
            mAvatar?.setImageResource(R.mipmap.ic_logo_new)
        }
        mUserName?.text = SpUtils.getString(context, "userName", "").ifEmpty { "点击登录" }
    }

    /**
     * Requests the menu for the current identity and replaces the list's and grid's data with the
     * bottom and top menus of the reply.
     */
    private fun getManagerMenu() {

        // reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    // The service is stored under its KClass key, so the next lookup's safe cast
                    // finds it and skips create.
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }

        // An unset "identity" is sent as "". The request runs on the io scheduler and the reply is
        // delivered on the main thread, because the adapters are updated in it.
        service
                .getManagerMenu(SpUtils.getString(context, "identity", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ManagerMenuBean>())
                .subscribe({
                    // Only a reply whose message code is 200 replaces the data. Any other code, or
                    // an error reaching the empty error handler, leaves both lists as they were,
                    // which on first load means empty.
                    if (it.message.code == 200) {
                        mAdapter.setNewData(it.result.bottomMenu)
                        mMiddleFuncAdapter.setNewData(it.result.topMenu)
                    }
                }, {
                })
    }

}
