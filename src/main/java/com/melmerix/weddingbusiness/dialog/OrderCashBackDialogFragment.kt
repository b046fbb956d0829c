/*
 * Shows a 300 dp wide, centered dialog with two image options that act as mutually exclusive check
 * boxes and an amount field. The flags isClickImg1 and isClickImg2 hold each image's check state,
 * and mType follows whichever was clicked last. The confirm button reads mType and calls the
 * listener set through setOnSureClickListener, sending an amount only for option 0. Confirming
 * does not close the dialog; only the cancel button calls dismiss.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil

class OrderCashBackDialogFragment : AbsDialogFragment() {


    /**
     * DpUtil converts 300 dp to pixels for the width; the height wraps the content.
     */
    override fun setWindowAttributes(window: Window?) {
        window?.run {
            attributes = attributes?.apply {
                width = DpUtil.dp2px(300)
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_order_cash_back

    override fun getDialogStyle(): Int = R.style.dialog

    override fun canCancel(): Boolean = false


    /**
     * After any click at most one flag is true, because checking one image clears the other's
     * flag.
     */
    private var isClickImg1 = false
    private var isClickImg2 = false

    /**
     * -1 means no image is checked. Otherwise it holds the checked image (0 or 1).
     */
    private var mType = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val money_et = findViewById<EditText>(R.id.et_money)
        val img1 = findViewById<ImageView>(R.id.img1)
        val img2 = findViewById<ImageView>(R.id.img2)

        // Clicking a checked image unchecks it and resets mType to -1. Clicking an unchecked one
        // checks it and unchecks image 2, so both images can end up unchecked but never both
        // checked.
        img1.setOnClickListener {
            isClickImg1 = !isClickImg1

            if (isClickImg1) {
                img1.setImageResource(R.mipmap.icon_checked)
                img2.setImageResource(R.mipmap.icon_not_check)
                isClickImg2 = false
            } else {
                img1.setImageResource(R.mipmap.icon_not_check)
            }

            mType = if (isClickImg1) 0 else -1
        }

        // Mirrors the image 1 handler, using mType 1 and clearing image 1.
        img2.setOnClickListener {
            isClickImg2 = !isClickImg2

            if (isClickImg2) {
                img2.setImageResource(R.mipmap.icon_checked)
                img1.setImageResource(R.mipmap.icon_not_check)
                isClickImg1 = false
            } else {
                img2.setImageResource(R.mipmap.icon_not_check)
            }

            mType = if (isClickImg2) 1 else -1
        }

        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.btn_sure).setOnClickListener {

            // Blocks the callback unless a type is checked.
            if (mType == -1) {
                Toast.makeText(
                    requireActivity(),
                    "请选择退款类型",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@setOnClickListener
            }

            // Type 0 passes the amount text exactly as typed, which may be empty. Type 1 passes an
            // empty string and ignores the field. Nothing here dismisses the dialog.
            if (mType == 0) {
                listener?.onSure(
                    money_et.text.toString(),
                    mType
                )
            } else if (mType == 1) {
                listener?.onSure(
                    "",
                    mType
                )
            }
        }

    }

    /**
     * The host receives the amount text and the chosen type (0 or 1). It is never called with -1.
     */
    interface IOnSureClickListener {
        fun onSure(
            money: String,
            type: Int
        )
    }

    private var listener: IOnSureClickListener? = null

    fun setOnSureClickListener(listener: IOnSureClickListener?) {
        this.listener = listener
    }

}
