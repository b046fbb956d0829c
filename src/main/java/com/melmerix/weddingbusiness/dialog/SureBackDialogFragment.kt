/*
 * Small centred dialog that shows a phone number passed in the "phone" argument. Cancel dismisses
 * it; confirm opens the dialer with that number filled in and then dismisses the dialog.
 */
package com.melmerix.weddingbusiness.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R

/**
 * 回拨确认：shows the number from the "phone" argument; confirming opens the dialer with it.
 */
class SureBackDialogFragment : AbsDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_sure_back

    override fun getDialogStyle(): Int = R.style.dialog

    override fun canCancel(): Boolean = true

    /**
     * Sizes the window to its content and centres it on screen.
     */
    override fun setWindowAttributes(window: Window?) {
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments or a "phone" entry, the dialog shows no number.
        val phone = arguments?.getString("phone") ?: ""
        findViewById<TextView>(R.id.tv_phone).text = phone
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            // ACTION_DIAL only fills in the dialer, so no call permission is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            dismiss()
        }
    }
}
