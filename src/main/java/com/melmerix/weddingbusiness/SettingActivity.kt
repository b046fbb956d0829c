/*
 * Settings screen whose buttons go back, open the About or feedback screens, or log out. Logout
 * clears stored preferences and user info, broadcasts a LoginOutBean over EventBus, opens the
 * login screen and closes this one.
 */
package com.melmerix.weddingbusiness

import android.os.Bundle
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.app.ConfigControl
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setting_back.setOnClickListener {
            finish()
        }
        setting_logout_btn.setOnClickListener {
            // Data is cleared before the event is posted, so subscribers reacting to the logout
            // already see the wiped state.
            SpUtils.removeAll(this)
            ConfigControl.cleanUserInfo()
            EventBus.getDefault().post(LoginOutBean())
            startActivity<LoginCodeActivity>()
            finish()
        }
        hl_iv_cover_back.setOnClickListener {
            startActivity<AboutActivity>()
        }
        btn_feed_back.setOnClickListener {
            startActivity<FeedBackActivity>()
        }
    }
}
