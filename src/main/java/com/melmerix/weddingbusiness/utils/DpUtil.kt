/*
 * Converts dp to pixels using the display density, which is read once on first access.
 */
package com.melmerix.weddingbusiness.utils

import com.fenvario.wx.library.MyApplication

object DpUtil {
    private var scale: Float

    init {
        scale = MyApplication.context.resources.displayMetrics.density
    }

    fun dp2px(dpVal: Int): Int {
        return (scale * dpVal + 0.5f).toInt()
    }
}
