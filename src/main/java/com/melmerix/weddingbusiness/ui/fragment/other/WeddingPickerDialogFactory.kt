/*
 * Function object that builds a TimePickerDialog with createTimePicker and a fixed title, passing
 * itself to a WeddingPickerDialogListener as callback.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.utils.createTimePicker
import com.jzxiang.pickerview.TimePickerDialog

class WeddingPickerDialogFactory(internal val fragment:BaseInfoFragment):()-> TimePickerDialog{
    override fun invoke(): TimePickerDialog = createTimePicker("\u9009\u62e9\u5a5a\u671f",
            callback = WeddingPickerDialogListener(this))
}
