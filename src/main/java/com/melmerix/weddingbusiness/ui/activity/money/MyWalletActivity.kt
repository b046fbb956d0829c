/*
 * A wallet screen whose balance button opens BalanceActivity and whose back arrow closes the
 * screen.
 */
package com.melmerix.weddingbusiness.ui.activity.money

import android.os.Bundle
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import kotlinx.android.synthetic.main.activity_my_wallet.*
import org.jetbrains.anko.startActivity

class MyWalletActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_my_wallet

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        //余额
        btn_money.setOnClickListener {
            // The balance screen fetches its own amount.
            startActivity<BalanceActivity>()
        }

        img_back.setOnClickListener {
            finish()
        }
    }
}
