package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import java.util.Date

/**
 * Shows the picked wedding date in the factory fragment's tv_wedding_date and keeps the Date in its tag.
 */
class WeddingPickerDialogListener(private val factory: WeddingPickerDialogFactory) : (Date) -> Unit {
    override fun invoke(date: Date) {
        val dateText = factory.fragment.requireView().findViewById<TextView>(R.id.tv_wedding_date)
        dateText.tag = date
        dateText.text = date.toString("yyyy-MM-dd")
    }
}
