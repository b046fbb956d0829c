package com.fenvario.wx.library.utils

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

/** A vertical list with the given spacing. */
fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context),
                      decoration: RecyclerView.ItemDecoration? = null) {
    this.layoutManager = layoutManager
    decoration?.let { addItemDecoration(it) }
}

/**
 * Shows this adapter in the list with emptyView's layout while it has no data (a tap on it asks
 * emptyView to load again), and hands child clicks on a row to onItemChildClick with the row's item.
 */
fun <T> BaseQuickAdapter<T, *>.init(recyclerView: RecyclerView, emptyView: EmptyView,
                                    onItemChildClick: (T, View, Int) -> Unit) {
    recyclerView.adapter = this
    val view = LayoutInflater.from(recyclerView.context).inflate(emptyView.layoutId, recyclerView, false)
    view.tag = emptyView
    view.setOnClickListener {
        if (!emptyView.isLoading(it)) {
            if (emptyView.canLoading) emptyView.showLoading(it)
            emptyView.onEmptyClick()
        }
    }
    setEmptyView(view)
    emptyView.showEmpty(view)
    registerAdapterDataObserver(InnerObserver(this))
    setOnItemChildClickListener { _, v, position -> onItemChildClick(data[position], v, position) }
}

/** After a data change: an empty list shows its empty view as empty again (loading is over). */
fun checkEmptyView(adapter: BaseQuickAdapter<*, *>) {
    val view = adapter.emptyView ?: return
    val emptyView = view.tag as? EmptyView ?: return
    if (adapter.data.isEmpty()) emptyView.showEmpty(view)
}
