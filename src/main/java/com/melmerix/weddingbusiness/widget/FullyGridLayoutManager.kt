package com.melmerix.weddingbusiness.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that doesn't scroll by itself, for pictures inside a scrolling form.
 */
class FullyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
