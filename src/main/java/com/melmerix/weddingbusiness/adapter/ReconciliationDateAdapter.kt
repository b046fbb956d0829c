/*
 * Shows a list of date strings in which one row can be highlighted, and can scroll a chosen row to
 * the top. convert only sets the text. onBindViewHolder then colours each row from defItem, which
 * setDefSelect changes before rebinding the whole list. moveToPosition works apart from the
 * selection and needs the LinearLayoutManager attached to the given RecyclerView.
 */
package com.melmerix.weddingbusiness.adapter

import android.graphics.Color
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

import org.jetbrains.anko.backgroundColor

class ReconciliationDateAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    constructor() : super(R.layout.item_reconciliation_date)

    /**
     * Selected adapter position; it stays -1 until setDefSelect is called, and while it is -1 the
     * rows keep the layout's own colours.
     */
    private var defItem = -1

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.run {
            setText(R.id.tv_date, item)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val tvDate = holder.getView<TextView>(R.id.tv_date)
        if (defItem != -1) {
            if (defItem == position) {
                holder.itemView.backgroundColor = ContextCompat.getColor(mContext, R.color.white)
                tvDate.setTextColor(Color.parseColor("#FD1A55"))
            } else {
                tvDate.setTextColor(Color.parseColor("#111111"))
                holder.itemView.backgroundColor = ContextCompat.getColor(mContext, R.color.app_date)
            }
        }
    }


    fun setDefSelect(position: Int) {
        this.defItem = position
        // Rebinding every row lets the previously selected row drop its highlight.
        notifyDataSetChanged()


    }

    fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, position: Int) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(position)
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            val top = mRecyclerView.getChildAt(position - firstItem).top
            // For a visible target, the child index is position minus firstItem. For example,
            // first visible 3 and target 5 give child 2; if its top is 240 px, scrolling by 240
            // lifts it to the top. Targets off screen use scrollToPosition, which only scrolls
            // until they are visible.
            mRecyclerView.scrollBy(0, top)
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(position)
        }
    }

}
