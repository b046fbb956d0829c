/*
 * Shows the verification-failed screen, whose only action is a back icon that finishes the
 * activity and returns to the previous screen.
 */
package com.melmerix.weddingbusiness.ui.activity.login

import android.os.Bundle

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R

import kotlinx.android.synthetic.main.activity_verify_fail.*

class VerifyFailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_verify_fail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        img_back.setOnClickListener { finish() }
    }
}
