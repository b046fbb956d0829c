/*
 * Shows the current balance and links to recharging. initView wires the buttons and then calls
 * getMoney, which requests the amount for the saved facilitatorId and writes it into tv_money.
 */
package com.melmerix.weddingbusiness.ui.activity.money

import android.os.Bundle
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import kotlinx.android.synthetic.main.activity_balance.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class BalanceActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_balance

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        img_back.setOnClickListener {
            finish()
        }
        //充值
        btn_recharge.setOnClickListener {
            startActivity<RechargeActivity>()
        }
        // The balance is requested only here, while the view is being set up.
        getMoney()
    }

    private fun getMoney() {
        ApiService.request(this, {
            // If no facilitatorId was saved, an empty string is sent.
            it.getMoney(SpUtils.getString(this, "facilitatorId", ""))
        }, { success, data ->
            if (success) {
                // A successful call whose code is not 200 leaves tv_money unchanged and shows no
                // message.
                if (data != null && data.message?.code == 200) {
                    tv_money.text = data.balance
                }
            } else {
                toast(data?.message?.inform!!)
            }
        })
    }
}
