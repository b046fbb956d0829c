/*
 * Writes the date chosen in the refund picker onto the fragment's refund date button. The raw Date
 * goes into the view tag, the text shows it as yyyy-MM-dd, and the color switches to textColor.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import java.util.Date

internal class DressBaseInfoFragmentRefundPickerDialogListener(
    private val dialog: DressBaseInfoFragmentRefundPickerDialog
) : Function1<Date, Unit> {

    override fun invoke(date: Date) {
        // requireView throws IllegalStateException if the fragment has no view when the date
        // arrives.
        dialog.fragment.requireView().findViewById<TextView>(R.id.btn_refund_date).let {
            it.tag = date
            it.setTextColor(ContextCompat.getColor(it.context, R.color.textColor))
            it.text = date.toString("yyyy-MM-dd")
        }
    }
}
