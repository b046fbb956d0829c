/*
 * Each call builds a picker for the wedding date, using createTimePicker rather than the
 * createTimePicker3 used by the birthday pickers.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.widget.TextView
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.jzxiang.pickerview.TimePickerDialog

class WeddingPickerDialog(private val activity: AddWeddingBookActivity) : () -> TimePickerDialog {

    override fun invoke(): TimePickerDialog {
        return createTimePicker("选择婚期") {
            val textView = activity.findViewById<TextView>(R.id.tv_wedding_date)
            textView.tag = it
            textView.text = it.toString("yyyy-MM-dd")
            // Unlike the birthday pickers, this also stores the formatted date in the activity's
            // mWeddingDate and leaves the text colour unchanged.
            activity.mWeddingDate = it.toString("yyyy-MM-dd")
        }
    }

}
