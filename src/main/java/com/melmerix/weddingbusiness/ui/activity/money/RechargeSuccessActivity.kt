/*
 * A confirmation screen shown after a recharge, where the back arrow and the finish button both
 * just close it and return to the previous screen.
 */
package com.melmerix.weddingbusiness.ui.activity.money

import android.os.Bundle
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import kotlinx.android.synthetic.main.activity_recharge_success.*

class RechargeSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_recharge_success

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        img_back.setOnClickListener {
            finish()
        }
        btn_finish.setOnClickListener {
            finish()
        }
    }
}
