/*
 * Sets up the app process: it loads the saved user, configures crash reporting and hot patching,
 * starts the IM UI kit and the sharing SDK, and registers offline push with the one vendor service
 * that matches the device brand. attachBaseContext runs before onCreate, so multidex and the patch
 * loader are installed before any SDK starts. A nested lifecycle callback counts started
 * activities to tell when the whole app goes to background or foreground. On background it gives
 * the IM offline push manager the unread total and starts listening for new messages and unread
 * changes, to post notifications and set launcher badges. On foreground it undoes all of that.
 */
package com.melmerix.weddingbusiness.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.multidex.MultiDex
import com.fenvario.wx.library.MyApplication
import com.fenvario.wx.library.utils.BrandUtil
import com.melmerix.im.helper.ConfigHelper
import com.melmerix.im.util.ImPushUtil
import com.melmerix.weddingbusiness.thirdpush.HUAWEIHmsMessageService
import com.melmerix.weddingbusiness.thirdpush.OPPOPushImpl
import com.melmerix.weddingbusiness.thirdpush.VIVOPushMessageReceiverImpl
import com.melmerix.weddingbusiness.thirdpush.XiaomiMsgReceiver
import com.melmerix.weddingbusiness.utils.MessageNotification
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.push.HmsMessaging
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.mob.MobSDK
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient

class App : MyApplication() {

    override fun onCreate() {
        super.onCreate()
        // ConfigControl.init stores the Application and starts reading the saved user on an IO
        // thread, so currentUser can still be the default user for a short time after onCreate
        // returns.
        ConfigControl.init(this)
        initializeBugly()
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
        TUIKit.init(this, 1400427732, ConfigHelper().getConfigs())
        MobSDK.init(this)
        ImPushUtil.getInstance().init(this)
        HeytapPushManager.init(this, true)

        // At most one branch runs, so the order of these checks decides which vendor registration
        // a device gets. HeytapPushManager.init above runs on every device, whatever its brand.
        if (BrandUtil.isBrandXiaoMi()) { // 小米离线推送
            MiPushClient.registerPush(
                this,
                "YOUR_MIPUSH_APP_ID",
                "YOUR_MIPUSH_APP_KEY"
            )
        } else if (BrandUtil.isBrandHuawei()) { // 华为离线推送
            // turnOnPush completes asynchronously, and the listener only logs the outcome, so a
            // failure here does not stop startup.
            HmsMessaging.getInstance(this).turnOnPush().addOnCompleteListener(object :
                OnCompleteListener<Void?> {
                override fun onComplete(task: Task<Void?>) {
                    if (task.isSuccessful()) {
                        Log.i("App", "huawei turnOnPush Complete")
                    } else {
                        Log.e("App", "huawei turnOnPush failed: ret=" + task.getException().message)
                    }
                }
            })
        } else if (MzSystemUtils.isBrandMeizu(this)) { // 魅族离线推送
            PushManager.register(this, "", "")
        } else if (BrandUtil.isBrandVivo()){ // vivo离线推送
            PushClient.getInstance(applicationContext).initialize()
        }
        else if (HeytapPushManager.isSupportPush()) { // oppo离线推送
        }

        // 注册页面生命周期回调
        registerActivityLifecycleCallbacks(StatisticActivityLifecycleCallback())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install has to run in attachBaseContext, before onCreate touches classes in
        // secondary dex files; installTinker is placed at the same early point.
        MultiDex.install(base)
        Beta.installTinker()
    }

    /**
     * Turns on patch download, automatic patch merging and the restart prompt. It then sets a
     * listener that shows each callback's message string as a short toast, or a fixed text on
     * rollback; download progress is ignored.
     */
    private fun initializeBugly() {
        Beta.enableHotfix = true // 开启热更新功能
        Beta.canAutoDownloadPatch = true // 自动下载补丁
        Beta.canAutoPatch = true // 自动合成补丁
        Beta.canNotifyUserRestart = true // 补丁合成后提示用户重启
        Beta.betaPatchListener = object : BetaPatchListener {
            override fun onPatchReceived(p0: String) {
                Toast.makeText(this@App, p0, Toast.LENGTH_SHORT).show()
            }

            override fun onDownloadReceived(p0: Long, p1: Long) {
            }

            override fun onDownloadSuccess(p0: String) {
                Toast.makeText(this@App, p0, Toast.LENGTH_SHORT).show()
            }

            override fun onDownloadFailure(p0: String) {
                Toast.makeText(this@App, p0, Toast.LENGTH_SHORT).show()
            }

            override fun onApplySuccess(patchFile: String) {
                Toast.makeText(this@App, patchFile, Toast.LENGTH_SHORT).show()
            }

            override fun onApplyFailure(p0: String) {
                Toast.makeText(this@App, p0, Toast.LENGTH_SHORT).show()
            }

            override fun onPatchRollback() {
                Toast.makeText(this@App, "补丁应用失败", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Tells app-level foreground and background changes apart from switches between activities.
     * Example: with A visible the count is 1; opening B starts B (count 2) and then stops A (count
     * 1), so nothing fires. Pressing Home stops B, the count reaches 0, and the background branch
     * runs.
     */
    class StatisticActivityLifecycleCallback : ActivityLifecycleCallbacks {
        // lifecycle count
        private var foregroundActivities = 0

        /**
         * Set when the stopped activity is being recreated for a configuration change such as a
         * rotation, so the recreated activity's start is not taken as entering foreground. It is
         * cleared on every start.
         */
        private var isChangingConfiguration = false

        override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {
            Log.i("App", "onActivityCreated bundle: $bundle")
        }

        override fun onActivityStarted(activity: Activity?) {
            // The pre-increment means this fires only on a 0 to 1 change that does not follow a
            // configuration-change stop. Example, a rotation: the stop takes the count to 0 but is
            // changing configurations, so there is no background; the start takes it back to 1
            // with the flag set, so there is no foreground.
            if (++foregroundActivities == 1 && !isChangingConfiguration) {
                // 应用切到前台处理
                Log.i("App", "application enter foreground")
                V2TIMManager.getOfflinePushManager()
                    .doForeground(object : V2TIMCallback {
                        override fun onSuccess() {
                            Log.i("App", "doForeground success")
                        }

                        override fun onError(code: Int, desc: String) {
                            Log.e("App", "doForeground err = $code, desc = $desc")
                        }
                    })
                // Removing the listener and the unread watcher here limits notifications and badge
                // updates to the time the app is in background.
                TUIKit.removeIMEventListener(mIMEventListener)
                ConversationManagerKit.getInstance().removeUnreadWatcher(mUnreadWatcher)
                MessageNotification.getInstance().cancelTimeout()
            }
            isChangingConfiguration = false
        }

        override fun onActivityResumed(activity: Activity?) {
        }

        override fun onActivityPaused(activity: Activity?) {
        }

        override fun onActivityStopped(activity: Activity) {
            // This reads the stopping activity's own isChangingConfigurations, because the field
            // still describes the previous stop.
            if (--foregroundActivities == 0 && !activity.isChangingConfigurations) {
                // 应用切到后台处理
                Log.i("App", "application enter background")
                // The unread total at the moment of backgrounding is handed to doBackground; both
                // of its callbacks only log.
                val unreadCount = ConversationManagerKit.getInstance().unreadTotal
                V2TIMManager.getOfflinePushManager()
                    .doBackground(unreadCount, object : V2TIMCallback {
                        override fun onSuccess() {
                            Log.i("App", "doBackground success")
                        }

                        override fun onError(code: Int, desc: String) {
                            Log.e("", "doBackground err = $code, desc = $desc")
                        }
                    })
                // These are added on each background change and removed on the next foreground
                // change in onActivityStarted, so the two stay paired.
                TUIKit.addIMEventListener(mIMEventListener)
                ConversationManagerKit.getInstance().addUnreadWatcher(mUnreadWatcher)
            }
            isChangingConfiguration = activity.isChangingConfigurations
        }

        override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity?) {
        }

        // 监听会话列表的未读消息数，用于更新各厂商离线推送的角标
        private val mUnreadWatcher: ConversationManagerKit.MessageUnreadWatcher = object : ConversationManagerKit.MessageUnreadWatcher {
            // Picks a badge call by device brand; a brand not listed here gets no badge update.
            override fun updateUnread(count: Int) {
                if (BrandUtil.isBrandHuawei()) {
                    HUAWEIHmsMessageService.updateBadge(context, count);
                } else if (BrandUtil.isBrandVivo()) {
                    VIVOPushMessageReceiverImpl.setBadgeNumber(context, count)
                } else if (BrandUtil.isBrandOppo()) {
                    OPPOPushImpl.setBadgeNumber(context, count)
                } else if (BrandUtil.isBrandXiaoMi()) {
                    XiaomiMsgReceiver.setBadgeOfMIUI(context, count);
                }
            }
        }

        // 应用在后台时收到新消息，弹出通知
        private val mIMEventListener = object : IMEventListener() {
            // Registered only while the app is in background, so each message received then goes
            // to MessageNotification.notify.
            override fun onNewMessage(msg: V2TIMMessage) {
                MessageNotification.getInstance().notify(msg)
            }
        }
    }
}
