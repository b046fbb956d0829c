/*
 * Same as the bride handler, but targets btn_bridegroom_birth: it stores the chosen Date as the
 * view's tag and shows it formatted as yyyy-MM-dd.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import java.util.Date

class BridegroomPickerDateSelected(private val provider: BridegroomPickerDialogProvider) : (Date) -> Unit {
    override fun invoke(date: Date) {
        val edt = provider.fragment.view!!.findViewById<TextView>(R.id.btn_bridegroom_birth)
        // The tag holds the unformatted Date next to the displayed text.
        edt.tag = date
        edt.setTextColor(ContextCompat.getColor(edt.context, R.color.textColor))
        edt.text = date.toString("yyyy-MM-dd")
    }

}
