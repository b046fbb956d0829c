package com.fenvario.wx.library.utils

import android.widget.Toast
import com.fenvario.wx.library.MyApplication

/** A toast on the application context, from anywhere. */
fun toast(msg: CharSequence?, isLong: Boolean = false) {
    Toast.makeText(MyApplication.context, msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
