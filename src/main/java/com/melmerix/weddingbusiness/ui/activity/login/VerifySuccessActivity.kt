/*
 * Shows the verification-succeeded screen, where the back icon closes it and a button opens
 * MainActivity.
 */
package com.melmerix.weddingbusiness.ui.activity.login

import android.os.Bundle

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.MainActivity
import com.melmerix.weddingbusiness.R

import kotlinx.android.synthetic.main.activity_verify_success.*

import org.jetbrains.anko.startActivity

class VerifySuccessActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_verify_success

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        img_back.setOnClickListener { finish() }
        // MainActivity is started without finishing this activity, so this screen stays on the
        // back stack beneath it.
        btn_main.setOnClickListener {
            startActivity<MainActivity>()
        }
    }
}
