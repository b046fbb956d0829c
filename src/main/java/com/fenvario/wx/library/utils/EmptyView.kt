/*
 * Contract for a view that supplies a layout, handles empty-state clicks and switches between
 * loading and empty display.
 */
package com.fenvario.wx.library.utils

import android.view.View
import androidx.annotation.LayoutRes

interface EmptyView {
    @get:LayoutRes
    val layoutId: Int

    val canLoading: Boolean

    fun onEmptyClick()

    fun isLoading(view:View):Boolean

    fun showLoading(view:View)

    fun showEmpty(view:View)
}
