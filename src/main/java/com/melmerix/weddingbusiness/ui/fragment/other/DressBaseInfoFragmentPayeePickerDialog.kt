/*
 * Builds the date picker for choosing the deposit collection time in DressBaseInfoFragment.
 * createTimePicker2 gets a listener holding this builder, through which the listener can reach the
 * fragment.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.utils.createTimePicker2
import com.jzxiang.pickerview.TimePickerDialog

internal class DressBaseInfoFragmentPayeePickerDialog(
    val fragment: DressBaseInfoFragment
) : Function0<TimePickerDialog> {

    override fun invoke(): TimePickerDialog {
        return createTimePicker2(
            title = "选择收取押金时间",
            callback = DressBaseInfoFragmentPayeePickerDialogListener(
                this
            )
        )
    }
}
