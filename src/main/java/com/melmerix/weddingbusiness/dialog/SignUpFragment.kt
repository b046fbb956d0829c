/*
 * Shows a centered, cancellable notice whose text comes from the content argument. It has one link
 * that opens CooperationAgreementActivity and an icon that closes the dialog. Both actions dismiss
 * the notice afterwards, and neither reports anything back to the caller.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.manager.CooperationAgreementActivity
import com.melmerix.weddingbusiness.utils.DpUtil
import org.jetbrains.anko.startActivity

class SignUpFragment : AbsDialogFragment() {


    override fun setWindowAttributes(window: Window?) {
        val params =  window?.attributes
        params?.width = DpUtil.dp2px(277)// 设置宽度
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高度
        params?.gravity = Gravity.CENTER //设置对齐方式
        if (window != null) {
            window.attributes = params
        }

    }

    override fun getLayoutId(): Int {
       return R.layout.dialog_sign_up
    }

    override fun canCancel(): Boolean {
        return true
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvContent = findViewById<TextView>(R.id.tv_content)
        val bundle = arguments
        // Without arguments, or without the content key, the value is null and the TextView shows
        // no text.
        val content = bundle?.getString("content")
        tvContent.text = content
        val tvTarget = findViewById<TextView>(R.id.tv_target)
        tvTarget.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The agreement screen is started from the host activity before the dialog
                // dismisses itself, so the tap leads straight to it.
                requireActivity().startActivity<CooperationAgreementActivity>()
                dismiss()
            }

        })

        // The close icon only dismisses the notice; nothing is reported to the caller.
        val ivClose = findViewById<ImageView>(R.id.iv_gift_close)
        ivClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
    }
}
