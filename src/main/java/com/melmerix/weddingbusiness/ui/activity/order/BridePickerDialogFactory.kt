/*
 * Builds the dialog for picking the bride's birthday on AddDressBookActivity. When a date is
 * chosen, its callback writes the result into the btn_bride_birth view.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.createTimePicker3
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.jzxiang.pickerview.TimePickerDialog

class BridePickerDialogFactory(private val activity: AddDressBookActivity) : () -> TimePickerDialog {
    override fun invoke(): TimePickerDialog {
        return createTimePicker3("选择新娘生日"){
            val textView = activity.findViewById<TextView>(R.id.btn_bride_birth)
            textView.tag = it
            // The picked value goes into the tag unformatted, while the text shows only the
            // yyyy-MM-dd day. The text colour is switched to textColor.
            textView.setTextColor(ContextCompat.getColor(textView.context,R.color.textColor))
            textView.text = it.toString("yyyy-MM-dd")
        }
    }
}
