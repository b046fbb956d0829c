/*
 * Writes the date picked in the wedding picker into the fragment's wedding date TextView. The raw
 * Date is stored as the view tag and the text shows it as yyyy-MM-dd. Unlike the refund listener,
 * it leaves the text color unchanged.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import java.util.Date

internal class DressBaseInfoFragmentWeddingPickerDialogListener(
    private val dialog: DressBaseInfoFragmentWeddingPickerDialog
) : Function1<Date, Unit> {

    override fun invoke(date: Date) {
        dialog.fragment.requireView().findViewById<TextView>(R.id.tv_wedding_date).let {
            it.tag = date
            it.text = date.toString("yyyy-MM-dd")
        }
    }
}
