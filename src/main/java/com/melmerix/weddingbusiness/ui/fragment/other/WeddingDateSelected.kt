/*
 * Puts a chosen wedding date into tv_wedding_date as tag and as yyyy-MM-dd text. Unlike the
 * birthday handlers, it leaves the text color unchanged.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import java.util.Date

class WeddingDateSelected(private val provider: WeddingPickerDialogProvider) : (Date) -> Unit {
    override fun invoke(date: Date) {
        val edt = provider.fragment.view!!.findViewById<TextView>(R.id.tv_wedding_date)
        edt.tag = date
        edt.text = date.toString("yyyy-MM-dd")
    }

}
