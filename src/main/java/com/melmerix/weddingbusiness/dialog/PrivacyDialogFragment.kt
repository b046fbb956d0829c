/*
 * Shows a fixed-width consent dialog that cannot be cancelled. Its body text holds two tappable
 * titles, each opening WebViewActivity on its own page, and its two button taps go to a listener
 * supplied by the caller. The base class drives the dialog through the overridden hooks for
 * layout, style, window size and cancellability, and onActivityCreated wires the views once they
 * exist. The dialog never dismisses itself, so the listener set through setOnDialogItemClick
 * decides what follows each button.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity
import com.melmerix.weddingbusiness.utils.DpUtil

class PrivacyDialogFragment : AbsDialogFragment() {

    /**
     * Sizes the window to 300dp converted to pixels, lets the height follow the content and
     * centers the dialog. When window is null, params is null too, so every step is skipped.
     */
    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        params?.width = DpUtil.dp2px(300)// 设置宽度
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高度
        params?.gravity = Gravity.CENTER //设置对齐方式
        if (window != null) {
            window.attributes = params
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_privacy_privileges
    }

    /**
     * Reports the dialog as not cancellable, which leaves the two buttons as the intended way to
     * answer.
     */
    override fun canCancel(): Boolean {
        return false
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val tvContent = findViewById<TextView>(R.id.tv_content)
        val btnAdjust = findViewById<TextView>(R.id.btn_adjust)
        val btnAgree = findViewById<TextView>(R.id.btn_agree)

        val ss = SpannableString("你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")

        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.forward(mContext, "http://203.0.113.10:52373/Recommended.aspx")
            }

            // Draws the linked title in the pressed ghost-blue color without the default link
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext,R.color.btn_ghost_blue_border_pressed)
                ds.isUnderlineText = false
            }
        }
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.forward(mContext, "http://203.0.113.10:52373/PrivacyProtocol.aspx")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext,R.color.btn_ghost_blue_border_pressed)
                ds.isUnderlineText = false
            }
        }
        // The span offsets are character indices into the text above. The first 《 sits at index 4
        // and its 》 at 9, so the exclusive end 10 covers exactly 《服务协议》. Likewise, 11 to 17 covers
        // 《隐私政策》. Editing the sentence means recounting both ranges.
        ss.setSpan(clickableSpan1, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //《服务协议》的位置
        ss.setSpan(clickableSpan2, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //《隐私政策》的位置


        tvContent.text = ss
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the titles would not open anything.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        btnAdjust.setOnClickListener {
            listener?.onAdjustClick()
        }

        btnAgree.setOnClickListener {
            listener?.onAgreeClick()
        }
    }

    /**
     * Read at click time, so it can be set before or after the dialog is shown. While it is null,
     * both buttons do nothing and the dialog stays open.
     */
    private var listener: IOnDialogItemClickListener? = null

    fun setOnDialogItemClick(listener: IOnDialogItemClickListener){
        this.listener = listener
    }

    interface IOnDialogItemClickListener{
        fun onAdjustClick()
        fun onAgreeClick()
    }
}
