package com.fenvario.wx.library.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Spacing between the rows of a list: horizontal on each side, vertical below each row but the last. */
class RecyclerDivider(context: Context, @DimenRes horizontal: Int, @DimenRes vertical: Int) : RecyclerView.ItemDecoration() {
    private val h = context.resources.getDimensionPixelSize(horizontal)
    private val v = context.resources.getDimensionPixelSize(vertical)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == state.itemCount - 1
        outRect.set(h, 0, h, if (last) 0 else v)
    }
}
