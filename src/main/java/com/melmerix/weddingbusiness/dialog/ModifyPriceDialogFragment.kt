/*
 * Shows a centred dialog with one amount field, a back button that dismisses it and a modify
 * button that validates and reports the amount. canCancel returns false here, unlike the sibling
 * dialogs in this package. The entered text goes to the listener set through
 * setOnModifyClickListener, and the dialog stays open after reporting.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil

class ModifyPriceDialogFragment : AbsDialogFragment() {
    override fun canCancel(): Boolean = false

    override fun getDialogStyle(): Int = R.style.dialog

    interface IOnModifyClickListener {
        fun onModify(money:String)
    }

    /**
     * The width is fixed at 300 dp, but the height wraps the layout, so the dialog grows with its
     * content.
     */
    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        params?.apply {
            width = DpUtil.dp2px(300)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        window?.attributes = params
    }

    private var listener: IOnModifyClickListener? = null
    override fun getLayoutId() = R.layout.dialog_modify_price

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This id comes from the com.melmerix.im module's R, not this one.
        findViewById<TextView>(com.melmerix.im.R.id.btn_back).setOnClickListener { dismiss() }
        val mMoney = findViewById<EditText>(R.id.m_money)
        findViewById<TextView>(R.id.btn_modify).setOnClickListener {
            val money = mMoney.text.toString()
            // Only emptiness is checked, so whitespace or non-numeric text reaches the listener
            // unchanged. requireActivity throws if the fragment is no longer attached.
            if (TextUtils.isEmpty(money)){
                Toast.makeText(requireActivity(),"请输入金额",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            listener?.onModify(money)
        }
    }

    fun setOnModifyClickListener(listener: IOnModifyClickListener?) {
        this.listener = listener
    }

}
