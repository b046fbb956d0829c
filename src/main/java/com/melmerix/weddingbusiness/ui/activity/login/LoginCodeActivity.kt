/*
 * Logs a user in with a phone number and an SMS code. Requesting a code goes through
 * ImMainRetrofit, and a successful reply starts a 60-second countdown that keeps the code button
 * disabled until onFinish restores it. The login request goes through MainRetrofit, and its
 * message code picks one of three outcomes: go to the main screen, show a confirm dialog, or show
 * a toast. Both requests deliver results on the main thread and are composed with
 * bindToLifecycle(). The countdown timer is cancelled in onDestroy.
 */
package com.melmerix.weddingbusiness.ui.activity.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Selection
import android.text.Spannable
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.ActivityCollector
import com.fenvario.wx.library.utils.checkEmpty
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.MainActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.app.ConfigControl
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_code_login.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class LoginCodeActivity : BaseActivity() {
    /**
     * Assigned only in initView, which is why onDestroy checks isInitialized before cancelling it.
     */
    private lateinit var timer: CountDownTimer

    override fun getLayoutId(): Int {
        return R.layout.activity_code_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_register.setOnClickListener {
            startActivity<RegisterActivity>()
        }

        login.setOnClickListener {
            login(et_phone.text.toString(), et_code.text.toString())
        }

        img_back.setOnClickListener {
            finish()
        }

        iv_delete_num.setOnClickListener {
            et_phone.setText("")
        }

        tv_agreement.setOnClickListener {
            WebViewActivity.forward(this@LoginCodeActivity, "http://203.0.113.10:52373/Recommended.aspx")
        }

        tv_privacy.setOnClickListener {
            WebViewActivity.forward(this@LoginCodeActivity, "http://203.0.113.10:52373/PrivacyProtocol.aspx")
        }

        // The countdown runs 60000 ms and ticks every 1000 ms. The label uses integer division, so
        // with 42300 ms left it shows 42.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                btn_get_code.text = (millisUntilFinished / 1000).toString() + "s后重新发送"
            }

            // Undoes the disabled, gray state that getMessageCode sets after a successful send, so
            // the user can request another code.
            override fun onFinish() {
                timer.cancel()
                btn_get_code.text = "获取短信验证码"
                btn_get_code.isClickable = true
                btn_get_code.setBackgroundResource(R.drawable.bg_btn_line_red_4)
                btn_get_code.setTextColor(ContextCompat.getColor(this@LoginCodeActivity, R.color.colorAccent))
            }

        }

        btn_get_code.setOnClickListener {
            // The code request is sent only when checkEmpty on the phone field returns true.
            if (et_phone.checkEmpty("请输入手机号")) {
                getMessageCode(et_phone.text.toString())
            }
        }
    }


    private fun getMessageCode(phone: String) {
        ImMainRetrofit.getApi<ApiService>()
                .getSMSCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // Here the code is compared as the string "200", while the login reply
                    // compares its code as a number. On success the button stays unclickable and
                    // gray until the countdown finishes.
                    if (it.message.code == "200") {
                        timer.start()
                        btn_get_code.isClickable = false
                        btn_get_code.setBackgroundResource(R.drawable.bg_btn_line_gray_4)
                        btn_get_code.setTextColor(ContextCompat.getColor(this, R.color.textGray))
                        toast("发送成功")
                    } else {
                        toast(it.message.inform)
                    }
                }, {
                    // Network and parsing failures are turned into display text by
                    // ExceptionHandle.
                    toast(ExceptionHandle.handleException(it))
                })
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from touching btn_get_code after the activity is
        // gone.
        if (::timer.isInitialized) {
            timer.cancel()
        }
        super.onDestroy()
    }

    /**
     * 移动光标到文本末尾
     */
    private fun moveEtCursorEnd(et: EditText) {
        val text = et.text
        if (text is Spannable) {
            // A selection whose start and end are both the text length puts the cursor after the
            // last character.
            Selection.setSelection(text, text.length)
        }
    }

    //调用登录接口
    private fun login(phone: String, code: String) {
        MainRetrofit.apiService.getLogin(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe({
                    // On code 200 the steps run in this order: save the user info, post the whole
                    // response on the default EventBus, clear every activity tracked by
                    // ActivityCollector, then start MainActivity.
                    if (it.message != null && it.message.code == 200) {
                        ConfigControl.saveUserInfo(it)
                        EventBus.getDefault().post(it)
                        toast("登录成功")
                        ActivityCollector.instance.clearAllActivity()
                        startActivity<MainActivity>()
                    } else if (it.message != null && it.message.code == 206) {
                        // Code 206 reuses the dialog stored under "tag_att_confirm_dialog". A
                        // fragment under that tag of another type is detached and then falls
                        // through to the branch that adds a new ConfirmDialogFragment. An existing
                        // ConfirmDialogFragment only gets a new config.
                        var confirmDialogFragment = supportFragmentManager.findFragmentByTag("tag_att_confirm_dialog")
                        if (confirmDialogFragment != null && confirmDialogFragment !is ConfirmDialogFragment) {
                            supportFragmentManager.beginTransaction().detach(confirmDialogFragment).commitNowAllowingStateLoss()
                        }
                        if (confirmDialogFragment is ConfirmDialogFragment) {
                            confirmDialogFragment.config = ConfirmDialogFragment.Config().apply {
                                title = "未查找到该手机号！"
                                message = it.message?.inform ?: throw NullPointerException()
                                positiveText = "好的"
                                positiveListener = { }
                            }
                        } else {
                            confirmDialogFragment = ConfirmDialogFragment().apply {
                                config = ConfirmDialogFragment.Config().apply {
                                    title = "未查找到该手机号！"
                                    message = it.message?.inform ?: throw NullPointerException()
                                    positiveText = "好的"
                                    positiveListener = { }
                                }
                            }
                            // commitNowAllowingStateLoss adds the dialog right away, even if the
                            // activity state has already been saved.
                            supportFragmentManager.beginTransaction().add(confirmDialogFragment, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                        }

                    } else {
                        // Any other code shows the server's inform text as a toast.
                        toast(it.message?.inform ?: throw NullPointerException())
                    }
                }, {
                    // Request errors are shown through the same ExceptionHandle conversion that
                    // getMessageCode uses.
                    toast(ExceptionHandle.handleException(it))
                })
    }

}
