/*
 * Hosts three pages (orders, tourist source, other management) in a ViewPager kept in step with a
 * bottom tab bar. Swiping a page selects the matching tab, and picking a tab moves the pager, so
 * the order of fragmentList must match the tab-to-index mapping in initListener. initView shows a
 * login prompt when no userId is stored, and registers the activity with EventBus so the login and
 * logout subscriber methods can receive events until onDestroy unregisters it.
 */
package com.melmerix.weddingbusiness

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.AppUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.CustomerDetailBean
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.model.ResultGetVersion
import com.melmerix.weddingbusiness.model.ScheduleListBean
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.fragment.home.TouristSourceFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.OrderFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.OtherManageFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.WorkbenchFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.roughike.bottombar.OnTabSelectListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 首页
 */
class MainActivityOriginal : BaseActivity() {
    var mBaseInfoBean: CustomerDetailBean.ResultBean? = null
    private lateinit var otherManagerFragment: OtherManageFragment
    private lateinit var workbenchFragment: WorkbenchFragment
    private lateinit var orderFragment: OrderFragment
    private lateinit var touristSourceFragment: TouristSourceFragment
    /**
     * Backs the pager adapter; index 0 is orders, 1 tourist source and 2 other management,
     * matching the tab ids handled in initListener.
     */
    private var fragmentList: MutableList<Fragment> = ArrayList()
    var mResultBean: ScheduleListBean.ResultBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        QMUIStatusBarHelper.translucent(this@MainActivityOriginal)
        initViewPager()
        // A missing userId falls back to the default, so TextUtils.isEmpty treats "never logged
        // in" and "stored empty id" the same way and shows the login bar.
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            ll_login.visibility=View.VISIBLE
        }else{
            ll_login.visibility=View.GONE

        }
        btn_login.setOnClickListener {
            // Finishing after starting the login screen removes this activity from the back stack,
            // so pressing back on the login screen does not return here.
            startActivity<LoginCodeActivity>()
            finish()
        }

        // The @Subscribe methods below only receive events while registered; this must stay paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
    }


    private fun initViewPager() {
        fragmentList = ArrayList()
        orderFragment = OrderFragment()
        fragmentList.add(orderFragment)
        touristSourceFragment = TouristSourceFragment()
        fragmentList.add(touristSourceFragment)
        otherManagerFragment = OtherManageFragment()
        fragmentList.add(otherManagerFragment)
        // Adapter pages come straight from the pre-built fragmentList, so getCount is its size (3)
        // and position maps directly to a list index.
        container.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

        }

        container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the bottom bar in step when the user swipes rather than tapping a tab.
            override fun onPageSelected(position: Int) {
                bottomBar.selectTabAtPosition(position)
            }

        })
        // With three pages, a limit of 3 is above the two neighbours any page can have (for
        // example, page 0 keeps pages 1 and 2), so no page's fragment is torn down while swiping.
        container.offscreenPageLimit = 3
    }

    override fun initListener() {

        bottomBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(tabId: Int) {
                // Each tab id maps to the pager index of its fragment in fragmentList; a tab id
                // not listed here leaves the page unchanged.
                when (tabId) {

                    R.id.tab_reconciliation -> {
                        container.currentItem = 0
                    }
                    R.id.tab_tourist_source -> {
                        container.currentItem = 1
                    }
                    R.id.tab_manager -> {
                        container.currentItem = 2
                    }

                }
            }

        })
        val flag = intent.getIntExtra("flag", 0)

    }

    private fun checkUpdate() {
        // Reuse the cached service instance, creating and caching it on first use
        val apiService = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // The request runs on the io scheduler and its result is delivered on the main thread;
        // bindToLifecycle ends the subscription according to the activity's lifecycle, so the
        // callbacks do not run after that.
        apiService.checkUpdate("1", "", "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ResultGetVersion>())
            .subscribe(Consumer { resultGetVersion ->
                if (resultGetVersion.message.code =="200") {
                    val versionBean = resultGetVersion.data.get(0)

                    if (versionBean.version != AppUtil.getAppVersionCode(this@MainActivityOriginal)) {
                    }
                }
            }, Consumer<Throwable> {

            })
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Called on the main thread whenever a LoginBean is posted to the default EventBus while this
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginBean) {
    }

    /**
     * Receives the LoginOutBean that SettingActivity posts on logout, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(event: LoginOutBean) {

    }

}
