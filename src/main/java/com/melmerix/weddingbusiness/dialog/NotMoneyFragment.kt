/*
 * Shows a cancelable, centred, 315 by 111 dp prompt with a recharge button that opens
 * RechargeActivity and a button that only dismisses.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.money.RechargeActivity
import com.melmerix.weddingbusiness.utils.DpUtil
import org.jetbrains.anko.startActivity

class NotMoneyFragment : AbsDialogFragment() {
    override fun canCancel(): Boolean = true

    override fun getDialogStyle(): Int = R.style.dialog

    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        params?.apply {
            width = DpUtil.dp2px(315)
            height = DpUtil.dp2px(111)
            gravity = Gravity.CENTER
        }
        window?.attributes = params
    }

    override fun getLayoutId() = R.layout.dialog_not_money

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
       // This opens RechargeActivity without dismissing, so the dialog stays in place behind the
       // new activity.
       findViewById<TextView>(R.id.btn_to_re_charge).setOnClickListener {
           requireActivity().startActivity<RechargeActivity>()
       }
        findViewById<TextView>(R.id.btn_dismiss).setOnClickListener {
            dismiss()
        }
    }
}
