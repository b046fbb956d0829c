/*
 * Builds the bride birthday picker dialog on demand. Its selection handler reaches the owning
 * fragment's view through this provider.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.utils.createTimePicker3
import com.jzxiang.pickerview.TimePickerDialog

class BridePickerDialogProvider(val fragment: BaseInfoFragment) : () -> TimePickerDialog {
    override fun invoke(): TimePickerDialog {
        return createTimePicker3("选择新娘生日", callback = BridePickerDateSelected(this))

    }
}
