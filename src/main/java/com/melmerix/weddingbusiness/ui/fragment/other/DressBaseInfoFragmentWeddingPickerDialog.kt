/*
 * Builds the wedding date picker with createTimePicker rather than createTimePicker2. Its listener
 * writes the chosen date into the fragment's wedding date field.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.utils.createTimePicker
import com.jzxiang.pickerview.TimePickerDialog

internal class DressBaseInfoFragmentWeddingPickerDialog(
    val fragment: DressBaseInfoFragment
) : Function0<TimePickerDialog> {

    override fun invoke(): TimePickerDialog {
        return createTimePicker(
            title = "选择婚期",
            callback = DressBaseInfoFragmentWeddingPickerDialogListener(this)
        )
    }
}
