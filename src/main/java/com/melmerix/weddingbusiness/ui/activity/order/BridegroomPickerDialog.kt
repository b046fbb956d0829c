/*
 * Each call builds a new date picker for AddWeddingBookActivity; the chosen date is written onto
 * the bridegroom-birthday button.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.createTimePicker3
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.jzxiang.pickerview.TimePickerDialog

class BridegroomPickerDialog(private val activity: AddWeddingBookActivity) : () -> TimePickerDialog {

    override fun invoke(): TimePickerDialog {
        return createTimePicker3("选择新郎生日") {
            val bridthBtn = activity.findViewById<TextView>(R.id.btn_bridegroom_birth)
            // The tag holds the raw picked value, and the text shows it as yyyy-MM-dd.
            bridthBtn.tag = it
            // Switching to textColor changes the button's look once a date is chosen.
            bridthBtn.setTextColor(ContextCompat.getColor(bridthBtn.context, R.color.textColor))
            bridthBtn.text = it.toString("yyyy-MM-dd")
        }
    }
}
