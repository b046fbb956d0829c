/*
 * Shows a centred prompt about modifying the source order, sized to the host activity's visible
 * height. It has two buttons: one only closes the dialog, and the other calls the registered
 * listener and then closes it. setOnAgreeClickListener must run before the user can tap the modify
 * button.
 */
package com.melmerix.weddingbusiness.dialog

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R

/**
 * 婚礼 —— 源订单修改提示
 */
class SourceOrderDialogFragment : AbsDialogFragment() {

    private lateinit var mListener: IOnAgreeClickListener

    interface IOnAgreeClickListener {
        fun onAgreeClick()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_source_order
    }

    override fun setWindowAttributes(window: Window?) {
        val attrs = window?.attributes
        // activity!! throws if the fragment is not attached to an activity when the window
        // attributes are applied.
        val rect = getContextRect(this@SourceOrderDialogFragment.activity!!)
        attrs?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // A zero height from getContextRect falls back to MATCH_PARENT. Otherwise a visible
            // frame from top 72 to bottom 2232, for example, makes the dialog 2160 pixels tall.
            height = if (rect == 0) ViewGroup.LayoutParams.MATCH_PARENT else rect
            gravity = Gravity.CENTER
        }
        // Assigning the edited params back is what makes the window apply the new width, height
        // and gravity.
        window?.attributes = attrs
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findViewById(R.id.btn_dismiss) as TextView)
            .setOnClickListener {
                dismiss()
            }
        (findViewById(R.id.btn_sure_modify) as TextView)
            .setOnClickListener {
                // mListener is lateinit, so tapping here before a listener is set throws
                // UninitializedPropertyAccessException. The listener runs before dismiss.
                mListener.onAgreeClick()
                dismiss()
            }
    }

    override fun canCancel(): Boolean {
        return false
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    /**
     * 获取当前Activity的高度
     */
    private fun getContextRect(context: Activity): Int {
        val r = Rect()
        val window = context.window
        // Fills r with the part of the window left visible by system bars and the soft keyboard,
        // so the height excludes them.
        window.decorView.getWindowVisibleDisplayFrame(r)
        return r.height()
    }

    fun setOnAgreeClickListener(listener: IOnAgreeClickListener) {
        this.mListener = listener
    }
}
