/*
 * Builds the bridegroom birthday picker through createTimePicker3, matching the bride picker but
 * writing into btn_bridegroom_birth on the same DressBaseInfoFragment.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.createTimePicker3
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.jzxiang.pickerview.TimePickerDialog

internal class BridegroomPickerDialogInitializer(private val dressBaseInfoFragment: DressBaseInfoFragment) :
    () -> TimePickerDialog {
    override fun invoke(): TimePickerDialog {
        return createTimePicker3(
            "选择新郎生日"
        ) {
            // The view!! call throws if no view exists when a value is picked; the tag stores the
            // picked value, and the text shows it as yyyy-MM-dd, so 1 May 1990 reads 1990-05-01.
            val birthText = dressBaseInfoFragment.view!!.findViewById<TextView>(R.id.btn_bridegroom_birth)
            birthText.tag = it
            birthText.setTextColor(ContextCompat.getColor(birthText.context, R.color.textColor))
            birthText.text = (it.toString("yyyy-MM-dd"))
        }
    }
}
