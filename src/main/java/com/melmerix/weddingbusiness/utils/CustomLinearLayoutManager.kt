/*
 * Scrolling is a run-time switch: after setScrollEnabled(false) both canScroll checks return
 * false, so the list stops scrolling by drag; after true, LinearLayoutManager's own orientation
 * check decides again.
 */
package com.melmerix.weddingbusiness.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager whose scrolling can be switched off.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = isScrollEnabled && super.canScrollHorizontally()
}
