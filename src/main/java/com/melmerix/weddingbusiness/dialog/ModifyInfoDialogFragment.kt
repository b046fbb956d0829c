/*
 * Shows a fixed-size, cancelable, centred dialog that displays a name and phone taken from its
 * arguments, then lets the user pick a wedding date and enter an amount. The date button opens a
 * lazily built time picker, and the picker's callback writes the chosen value back into that same
 * button: the raw value goes into its tag and a yyyy-MM-dd string into its text. The confirm
 * button checks that both fields are non-empty and then passes the two strings to the listener set
 * through setOnModifyClickListener. The dialog does not dismiss itself after that call.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.utils.createTimePicker2
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil
import com.jzxiang.pickerview.TimePickerDialog

class ModifyInfoDialogFragment : AbsDialogFragment() {
    override fun canCancel(): Boolean = true

    override fun getDialogStyle(): Int = R.style.dialog

    interface IOnModifyClickListener {
        fun onModify(weddingDate: String, totalMoney: String)
    }

    /**
     * The window is 278 by 257 dp, converted through DpUtil, and centred. If the window is null,
     * nothing changes.
     */
    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        params?.apply {
            width = DpUtil.dp2px(278)
            height = DpUtil.dp2px(257)
            gravity = Gravity.CENTER
        }
        window?.attributes = params
    }

    private var listener: IOnModifyClickListener? = null
    override fun getLayoutId() = R.layout.dialog_modify_info

    /**
     * If the arguments or either key are missing, the name and phone views get null text rather
     * than failing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val name = arguments?.getString("uName")
        val phone = arguments?.getString("uPhone")
        val btnWeddingTime = findViewById<TextView>(R.id.btn_wedding_time)
        val mName = findViewById<TextView>(R.id.m_name)
        val mPhone = findViewById<TextView>(R.id.m_phone)
        val etTotalMoney = findViewById<EditText>(R.id.total_money)
        mName.text = name
        mPhone.text = phone
        btnWeddingTime.setOnClickListener {
            // The picker is built on the first tap, so its callback's findViewById runs only after
            // the layout exists.
            mTimePickerDialog.show(childFragmentManager, "date_time_picker")
        }
        findViewById<TextView>(R.id.btn_dismiss).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.btn_sure_modify).setOnClickListener {
            // The date is checked before the amount, so when both are empty only the date prompt
            // shows. If context is null, the toast is skipped but the click still returns early.
            if (TextUtils.isEmpty(btnWeddingTime.text.toString())) {
                context?.let {
                    Toast.makeText(it, "请选择婚期", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etTotalMoney.text.toString())) {
                context?.let {
                    Toast.makeText(it, "请输入消费金额", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            // Both values are passed exactly as shown, with no trimming or number parsing. An
            // amount made only of spaces passes the check, and with no listener set the tap has no
            // effect.
            listener?.onModify(btnWeddingTime.text.toString(),etTotalMoney.text.toString())
        }
    }

    /**
     * 时间选择器
     */
    private val mTimePickerDialog: TimePickerDialog by lazy {
        // The tag keeps the callback's raw value for callers, while the formatted text is what
        // validation and the listener read.
        createTimePicker2("选择婚期") {
            findViewById<TextView>(R.id.btn_wedding_time).run {
                tag = it
                text = it.toString("yyyy-MM-dd")
            }
        }
    }

    fun setOnModifyClickListener(listener: IOnModifyClickListener?) {
        this.listener = listener
    }
}
