/*
 * Puts a picked date on the deposit-collection date button of the dialog's fragment.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import java.util.Date

/**
 * Shows the picked deposit-collection date in btn_pay_date and keeps the Date in its tag.
 */
internal class DressBaseInfoFragmentPayeePickerDialogListener(
    private val dialog: DressBaseInfoFragmentPayeePickerDialog
) : Function1<Date, Unit> {
    override fun invoke(date: Date) {
        dialog.fragment.requireView().findViewById<TextView>(R.id.btn_pay_date).let {
            // The Date is kept in the tag, so the button holds the value and not only its text;
            // the color changes to textColor and the text reads yyyy-MM-dd. requireView throws if
            // the fragment has no view.
            it.tag = date
            it.setTextColor(ContextCompat.getColor(it.context, R.color.textColor))
            it.text = date.toString("yyyy-MM-dd")
        }
    }
}
