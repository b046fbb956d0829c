/*
 * Shows a fixed-size centred confirm dialog built from the dialog_sure_or_cancel layout. The
 * negative button closes it. The positive button only calls the optional onSure callback, so
 * whoever registers the listener decides when the dialog goes away.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil

/**
 * 取消、确认弹窗
 */
class SureOrCancelDialogFragment : AbsDialogFragment() {

    private var mListener: IOnSureClickListener? = null

    /**
     * Replaces any earlier listener, so only the last one registered hears the positive button.
     */
    fun setOnSureClickListener(listener: IOnSureClickListener) {
        this.mListener = listener
    }

    interface IOnSureClickListener {
        fun onSure()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sure_or_cancel
    }

    override fun setWindowAttributes(window: Window?) {
        val attrs = window?.attributes
        attrs?.apply {
            // Width and height are given in dp and converted through DpUtil.dp2px, giving the same
            // physical size on any density.
            width = DpUtil.dp2px(277)
            height = DpUtil.dp2px(126)
            gravity = Gravity.CENTER
        }
        window?.attributes = attrs
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findViewById(R.id.btn_negative) as TextView)
            .setOnClickListener {
                dismiss()
            }
        (findViewById(R.id.btn_positive) as TextView)
            .setOnClickListener {
                // The dialog stays showing after this call. It is closed only by the negative
                // button or by code reached from onSure.
                mListener?.onSure()
            }
    }

    override fun canCancel(): Boolean {
        return true
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }
}
