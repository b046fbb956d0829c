/*
 * Shows a small, cancelable, centred prompt, 277 by 126 dp, for users who are not logged in. Its
 * login button opens LoginCodeActivity and then dismisses the dialog, while the close icon only
 * dismisses.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.utils.DpUtil
import org.jetbrains.anko.startActivity

class NotLoginFragment : AbsDialogFragment() {
    override fun canCancel(): Boolean = true

    override fun getDialogStyle(): Int = R.style.dialog

    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        params?.apply {
            width = DpUtil.dp2px(277)
            height = DpUtil.dp2px(126)
            gravity = Gravity.CENTER
        }
        window?.attributes = params
    }


    override fun getLayoutId() = R.layout.dialog_not_login

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireActivity supplies the Context that Anko's startActivity extension needs. The
        // activity is started before dismiss, while the fragment is still attached.
        findViewById<TextView>(R.id.btn_not_login).setOnClickListener {
            requireActivity().startActivity<LoginCodeActivity>()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
