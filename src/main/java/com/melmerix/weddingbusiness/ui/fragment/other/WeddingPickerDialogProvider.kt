package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.utils.createTimePicker
import com.jzxiang.pickerview.TimePickerDialog

/**
 * Builds a new wedding date picker on each call; the chosen date goes into the fragment's wedding date field.
 */
class WeddingPickerDialogProvider(val fragment: BaseInfoFragment) : () -> TimePickerDialog {
    override fun invoke(): TimePickerDialog = createTimePicker("选择婚期", callback = WeddingDateSelected(this))
}
