/*
 * Shows the service agreement from its layout, with the back image closing the screen.
 */
package com.melmerix.weddingbusiness.ui.activity

import android.os.Bundle

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import kotlinx.android.synthetic.main.activity_agreement.*

/**
 *Description:服务协议
 **/
class AgreementActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // finish() returns to whichever screen started this one.
        img_back.setOnClickListener { finish() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }
}
