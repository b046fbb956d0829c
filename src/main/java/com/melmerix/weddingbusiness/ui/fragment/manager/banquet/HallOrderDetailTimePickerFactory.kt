/*
 * Builds a date picker dialog whose callback writes the picked value into the activity's tv_time
 * view.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.widget.TextView
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.jzxiang.pickerview.TimePickerDialog

class HallOrderDetailTimePickerFactory(private val activity: HallOrderDetailActivity) : () -> TimePickerDialog {

    override fun invoke(): TimePickerDialog = createTimePicker("选择婚期") {
        activity.findViewById<TextView>(R.id.tv_time).apply {
            // The tag keeps the raw picked value, while the text shows only month and day.
            tag = it
            text = it.toString("MM月dd日")
        }
    }

}
