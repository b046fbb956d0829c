/*
 * Watches a BaseQuickAdapter for data changes and passes it to checkEmptyView after a full change,
 * a range removal or a range change, with or without a payload. Inserts and moves keep the base
 * observer's empty handlers.
 */
package com.fenvario.wx.library.utils

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

class InnerObserver (adapter: BaseQuickAdapter<*, *>) : RecyclerView.AdapterDataObserver() {
        var adapter: BaseQuickAdapter<*, *>

        override fun onChanged() {
            checkEmptyView(adapter)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkEmptyView(adapter)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            checkEmptyView(adapter)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            checkEmptyView(adapter)
        }

        init {
            this.adapter = adapter
        }
}
