/*
 * Login screen that wires click handlers for registering, logging in, going back, clearing the
 * phone field, toggling password visibility and opening the agreement and privacy pages in a web
 * view. Login hashes the password, sends it with the phone through MainRetrofit on an IO thread,
 * and handles the reply on the main thread. A code of 200 saves the user info, posts the LoginBean
 * on the default EventBus and shows a toast. Any other reply shows the server's message, and
 * errors go through ExceptionHandle.
 */
package com.melmerix.weddingbusiness.ui.activity.login

import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.MD5Util
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.app.ConfigControl
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class LoginActivity : BaseActivity() {
    /**
     * Records which transformation the visibility icon applied last; it starts false, so the first
     * tap applies PasswordTransformationMethod and sets it true.
     */
    private var showPwd = false

    override fun getLayoutId() = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_register).setOnClickListener { //注册
            startActivity<RegisterActivity>()
        }
        // Both fields are read when the button is clicked and passed unchecked, so empty strings
        // reach login as they are.
        findViewById<TextView>(R.id.login).setOnClickListener {//登录
            login(findViewById<EditText>(R.id.et_phone).text.toString(),
                    findViewById<EditText>(R.id.et_pwd).text.toString())
        }
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_delete_num).setOnClickListener { findViewById<EditText>(R.id.et_phone).setText("") }
        // Each tap swaps the password field's transformation, flips showPwd, and puts the cursor
        // back at the end of the text.
        findViewById<ImageView>(R.id.show_pwd).setOnClickListener {
            if (showPwd) {
                findViewById<EditText>(R.id.et_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance()
                moveEtCursorEnd(findViewById<EditText>(R.id.et_pwd))
                showPwd = false
            } else {
                findViewById<EditText>(R.id.et_pwd).transformationMethod = PasswordTransformationMethod.getInstance()
                moveEtCursorEnd(findViewById<EditText>(R.id.et_pwd))
                showPwd = true
            }
        }
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener { //用户协议
            WebViewActivity.forward(this, "http://203.0.113.10:52373/Recommended.aspx")
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {//隐私政策协议
            WebViewActivity.forward(this, "http://203.0.113.10:52373/PrivacyProtocol.aspx")
        }
    }

    /**
     * Acts only when the text is Spannable; for a six-character password the cursor is placed at
     * index 6.
     */
    private fun moveEtCursorEnd(et: EditText) {
        val text = et.text
        if (text is Spannable) {
            Selection.setSelection(text, text.length) //将光标移动到最后
        }
    }

    private fun login(phone: String, pwd: String) {
        //MD5加密
        val md5Pwd = MD5Util.md5(pwd)
        // bindToLifecycle ties the subscription to this activity's lifecycle, so the callbacks are
        // not delivered after the activity goes away.
        MainRetrofit.mainApiService.getLogin(phone, md5Pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle<LoginBean>())
                .subscribe(Consumer {
                    // A null message makes this comparison false, so the reply goes to the else
                    // branch.
                    if (it.message?.code == 200) {
                        ConfigControl.saveUserInfo(it)
                        // Runs after saveUserInfo, so the user info is already stored when
                        // subscribers receive the bean.
                        EventBus.getDefault().post(it)
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()

                    } else {
                        Toast.makeText(this, it.message?.inform!!, Toast.LENGTH_SHORT).show()
                    }
                }, Consumer<Throwable> {
                    // Network and parse failures arrive here, and ExceptionHandle turns the
                    // throwable into the text shown.
                    Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
                })
    }
}
