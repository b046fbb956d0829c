package com.melmerix.weddingbusiness

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.AppUtil
import com.fenvario.wx.library.utils.BrandUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.im.util.ImPushUtil
import com.melmerix.im.util.TxImUtil
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.UpdateDialogFragment
import com.melmerix.weddingbusiness.model.CustomerDetailBean
import com.melmerix.weddingbusiness.model.ScheduleListBean
import com.melmerix.weddingbusiness.thirdpush.HUAWEIHmsMessageService
import com.melmerix.weddingbusiness.thirdpush.OPPOPushImpl
import com.melmerix.weddingbusiness.thirdpush.ThirdPushTokenMgr
import com.melmerix.weddingbusiness.thirdpush.VIVOPushMessageReceiverImpl
import com.melmerix.weddingbusiness.thirdpush.XiaomiMsgReceiver
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.fragment.home.TouristSourceFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.OrderFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.WorkbenchFragment
import com.heytap.msp.push.HeytapPushManager
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_main.*

import org.jetbrains.anko.startActivity

class MainActivity : BaseActivity(), ConversationManagerKit.MessageUnreadWatcher {

    var mResultBean: ScheduleListBean.ResultBean? = null
    var mBaseInfoBean: CustomerDetailBean.ResultBean? = null //主页里的基本信息

    private var fragmentList = mutableListOf<Fragment>()
    private lateinit var orderFragment: OrderFragment
    private lateinit var touristSourceFragment: TouristSourceFragment
    private lateinit var workbenchFragment: WorkbenchFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //初始化状态栏为线上效果
        QMUIStatusBarHelper.translucent(this)
        initViewPager()
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            ll_login.visibility = View.VISIBLE
        } else {
            ll_login.visibility = View.GONE
        }
        btn_login.setOnClickListener {
            startActivity<LoginCodeActivity>()
            finish()
        }

        if (!TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            var userId = SpUtils.getString(this, "userId", "")
            TxImUtil.login(userId)
        }

        checkUpdate()
        //初始化各目录
        FileUtil.initPath()

        ConversationManagerKit.getInstance().addUnreadWatcher(this)
        GroupChatManagerKit.getInstance()


        prepareThirdPushToken()

        ImPushUtil.getInstance().resumePush()

    }

    /**
     * 初始化第三方推送
     */
    private fun prepareThirdPushToken() {
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
        if (BrandUtil.isBrandHuawei()) {
            object : Thread() {
                override fun run() {
                    try {
                        val appId = AGConnectServicesConfig.fromContext(this@MainActivity)
                            .getString("client/app_id")
                        val token = HmsInstanceId.getInstance(this@MainActivity)
                            .getToken(appId, "HCM")
                        if (Log.isLoggable(loggerTag, Log.ERROR)) {
                            Log.e(loggerTag, "huawei get token:$token")
                        }
                        if (!TextUtils.isEmpty(token)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(token)
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                        }
                    } catch (e: ApiException) {
                        if (Log.isLoggable(loggerTag, Log.ERROR)) {
                            Log.e(loggerTag, "huawei get token failed, $e")
                        }
                    }

                }
            }.start()
        } else if (BrandUtil.isBrandVivo()) {
            if (Log.isLoggable(loggerTag, Log.ERROR)) {
                Log.e(
                    loggerTag,
                    "vivo support push: " + PushClient.getInstance(applicationContext)
                        .isSupport
                )
            }
            PushClient.getInstance(applicationContext).turnOnPush(object :
                IPushActionListener {
                override fun onStateChanged(state: Int) {
                    if (state == 0) {
                        val regId = PushClient.getInstance(applicationContext)
                            .regId
                        if (Log.isLoggable(loggerTag, Log.ERROR)) {
                            Log.e(loggerTag, "vivopush open vivo push success regId = $regId")
                        }
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId)
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM()
                    } else {
                        if (Log.isLoggable(loggerTag, Log.ERROR)) {
                            Log.e(loggerTag, "vivopush open vivo push fail state = $state")
                        }
                    }
                }
            })
        } else if (HeytapPushManager.isSupportPush()) {
            val impl = OPPOPushImpl()
            impl.createNotificationChannel(this)
            HeytapPushManager.register(this, "YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET", impl)
        }

    }

    private fun initViewPager() {
        fragmentList = mutableListOf<Fragment>()
        orderFragment = OrderFragment()
        fragmentList.add(orderFragment)
        touristSourceFragment = TouristSourceFragment()
        fragmentList.add(touristSourceFragment)
        workbenchFragment = WorkbenchFragment()
        fragmentList.add(workbenchFragment)
        container.adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }
            }

        container.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                bottomBar.selectTabAtPosition(position)
            }

        })
        container.offscreenPageLimit = 3
    }

    override fun initListener() {
        bottomBar.setOnTabSelectListener { tabId ->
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
    }

    private fun checkUpdate() {
        // 复用已缓存的接口实例，没有则创建并缓存
        val apiClass = ApiService::class
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        val appVersionName = AppUtil.getAppVersionName(this)
        apiService
            .checkUpdate(appVersionName, "1", "0")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle())
            .subscribe({
                val message = it.message
                if (message.code == "201") {
                    val fragment = UpdateDialogFragment()
                    fragment.seOnUpdateClickListener(object : UpdateDialogFragment.IOnUpdateClickListener {
                        override fun onUpdateClick() {
                            fragment.dismiss()
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            val content_url =
                                Uri.parse("https://android.myapp.com/myapp/detail.htm?apkName=com.melmerix.hunliqiao")
                            intent.data = content_url
                            startActivity(intent)
                        }

                    })
                    fragment.show(supportFragmentManager, "UpdateDialogFragment")

                }

            }, {

            })
    }

    override fun updateUnread(count: Int) {
        //会话更新未读数量的回调
        //在此处设置设备角标
        if (BrandUtil.isBrandHuawei()) {
            HUAWEIHmsMessageService.updateBadge(this, count)
        } else if (BrandUtil.isBrandVivo()) {
            VIVOPushMessageReceiverImpl.setBadgeNumber(this, count)
        } else if (BrandUtil.isBrandOppo()) {
            OPPOPushImpl.setBadgeNumber(this, count)
        } else if (BrandUtil.isBrandXiaoMi()) {
            XiaomiMsgReceiver.setBadgeOfMIUI(this, count)
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        ConversationManagerKit.getInstance().destroyConversation()
        super.onStop()
    }

}
