/*
 * Shows a centered, non-cancelable 311 by 157 dp dialog asking for a WeChat ID. The negative
 * button dismisses and the clear icon empties the field. The positive button hands non-empty text
 * to the listener set through setOnSendClickListener. It does not dismiss the dialog itself, so
 * closing after a send is left to the listener.
 */
package com.melmerix.im.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.utils.DpUtils
import com.melmerix.im.R

class SendWeChatDialogFragment : AbsDialogFragment() {

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_send_wechat
    }

    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        if (params != null) {
            // dp2px keeps the same physical size across screen densities.
            params.width = DpUtils.dp2px(311)
            params.height = DpUtils.dp2px(157)
            params.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.attributes = params
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val btnNegative = findViewById<TextView>(R.id.btn_negative)
        btnNegative.setOnClickListener { dismiss() }
        val etWeChat = findViewById<EditText>(R.id.et_wx)
        val btnClear = findViewById<ImageView>(R.id.btn_clear)
        btnClear.setOnClickListener { etWeChat.setText("") }
        val btnPositive = findViewById<TextView>(R.id.btn_positive)
        btnPositive.setOnClickListener {
            // An empty field shows a toast and stops here. Text made only of spaces is not empty,
            // so it is passed on.
            if (TextUtils.isEmpty(etWeChat.text.toString())) {
                Toast.makeText(requireActivity(), "请输入微信号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Without a registered listener the tap is silently ignored.
            if (mListener != null) {
                mListener!!.onSendWeChat(etWeChat.text.toString())
            }
        }
    }

    private var mListener: IOnSendClickListener? = null

    interface IOnSendClickListener {
        fun onSendWeChat(wechat: String)
    }

    fun setOnSendClickListener(mListener: IOnSendClickListener) {
        this.mListener = mListener
    }

    override fun canCancel(): Boolean {
        return false
    }
}
