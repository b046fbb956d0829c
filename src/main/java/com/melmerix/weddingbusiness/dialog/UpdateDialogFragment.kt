/*
 * Shows a centred app update prompt of fixed width, with a close icon and an update button. The
 * update button forwards to the optional listener without closing, so the listener decides whether
 * the prompt stays up. canCancel returns false here, unlike the confirm and photo dialogs.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil

/**
 * app更新弹窗
 */
class UpdateDialogFragment : AbsDialogFragment() {

    private var listener: IOnUpdateClickListener? = null

    /**
     * Registers the listener called by the update button. Calling this again keeps only the latest
     * listener.
     */
    fun seOnUpdateClickListener(listener: IOnUpdateClickListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_update_app
    }

    override fun setWindowAttributes(window: Window?) {
        val attrs = window?.attributes
        attrs?.apply {
            // The prompt is 260 dp wide and its height wraps the content, so longer update text
            // makes it taller.
            width = DpUtil.dp2px(260)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        window?.attributes = attrs
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (findViewById(R.id.btn_close) as ImageView)
            .setOnClickListener {
                dismiss()
            }
        (findViewById(R.id.btn_update) as TextView)
            .setOnClickListener {
                // There is no dismiss here. With no listener set, tapping update has no effect.
                listener?.onUpdateClick()
            }

    }

    override fun canCancel(): Boolean {
        // Returns false, so among the shown code the close icon is the only control that dismisses
        // the prompt.
        return false
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    interface IOnUpdateClickListener {
        fun onUpdateClick()
    }
}
