package com.melmerix.weddingbusiness.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical layout manager for a list nested in a row of another list: it does not scroll by
 * itself, so the nested list lays out at full height and the outer list does the scrolling.
 */
class ScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
