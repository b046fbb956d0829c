/*
 * Builds the wedding date picker for AddDressBookActivity. A chosen date updates tv_wedding_date
 * and also sets activity.mWeddingDate.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.widget.TextView
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.jzxiang.pickerview.TimePickerDialog

class WeddingPickerDialogFactory(private val activity: AddDressBookActivity) : ()->TimePickerDialog {
    override fun invoke(): TimePickerDialog {
        return  createTimePicker("选择婚期") {
            val textView = activity.findViewById<TextView>(R.id.tv_wedding_date)
            textView.tag = it
            textView.text = it.toString("yyyy-MM-dd")
            // The same yyyy-MM-dd string is also stored on the activity. Unlike the other pickers
            // here, this one leaves the text colour unchanged.
            activity.mWeddingDate = it.toString("yyyy-MM-dd")
        }
    }

}
