/*
 * Builds the refund date picker for DressBaseInfoFragment when invoked. The listener given to
 * createTimePicker2 keeps this builder so it can reach the fragment and its refund date button.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.utils.createTimePicker2
import com.jzxiang.pickerview.TimePickerDialog

internal class DressBaseInfoFragmentRefundPickerDialog(
    val fragment: DressBaseInfoFragment
) : Function0<TimePickerDialog> {

    override fun invoke(): TimePickerDialog {
        return createTimePicker2(
            title = "选择退款时间",
            callback = DressBaseInfoFragmentRefundPickerDialogListener(
                this
            )
        )
    }
}
