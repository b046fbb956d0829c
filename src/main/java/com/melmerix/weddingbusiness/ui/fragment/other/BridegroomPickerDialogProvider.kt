/*
 * Supplies the bridegroom birthday picker dialog. Each call creates a new dialog whose selection
 * handler reads this provider's fragment.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.utils.createTimePicker3
import com.jzxiang.pickerview.TimePickerDialog

class BridegroomPickerDialogProvider(val fragment: BaseInfoFragment) : () -> TimePickerDialog {
    override fun invoke(): TimePickerDialog {
        return createTimePicker3("选择新郎生日", callback = BridegroomPickerDateSelected(this))

    }
}
