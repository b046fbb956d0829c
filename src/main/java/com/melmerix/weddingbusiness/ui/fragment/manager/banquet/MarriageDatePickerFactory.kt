/*
 * Builds a wedding-date picker dialog each time it is invoked. When a date is picked, the callback
 * stores it as the activity's tv_time tag and writes it into tv_time, the date view and
 * mSelectDate.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.widget.TextView

import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.jzxiang.pickerview.TimePickerDialog

internal class MarriageDatePickerFactory(val activity: HallOrderEditActivity) :
    () -> TimePickerDialog {

    override fun invoke(): TimePickerDialog {
        return createTimePicker("选择婚期") {
            activity.findViewById<TextView>(R.id.tv_time).let { textView ->
                textView.tag = it
                textView.text = it.toString("MM月dd日")
                activity
                    .findViewById<TextView>(R.id.date)
                    .text = it.toString("yyyy年MM月dd日")
                // This is the only copy in yyyy-MM-dd form; the two TextViews hold display
                // formats.
                activity.mSelectDate = it.toString("yyyy-MM-dd")
            }
        }
    }

}
