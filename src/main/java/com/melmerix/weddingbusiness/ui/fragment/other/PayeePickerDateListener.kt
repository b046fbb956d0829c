/*
 * Date callback that writes the chosen payment date into the fragment's btn_pay_date text view,
 * keeping the Date in its tag and showing it as yyyy-MM-dd.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import java.util.Date

internal class PayeePickerDateListener(private val dressBaseInfoFragment: DressBaseInfoFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        // The view!! call throws if the fragment has no view.
        val payText = dressBaseInfoFragment.view!!.findViewById<TextView>(R.id.btn_pay_date)
        payText.tag = date
        payText.setTextColor(ContextCompat.getColor(payText.context, R.color.textColor))
        payText.text = (date.toString("yyyy-MM-dd"))
    }
}
