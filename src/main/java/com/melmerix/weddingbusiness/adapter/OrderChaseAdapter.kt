/*
 * Shows order groups by month, each group holding a nested, non-scrolling list of its data items.
 * Every bind builds a new child adapter, attaches it to the row's inner RecyclerView with a fixed
 * layout manager, and loads the group's data. Child clicks inside the inner list are absorbed by
 * an empty listener, and a delete-click callback can be registered through the setter.
 */
package com.melmerix.weddingbusiness.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderWaitBean

class OrderChaseAdapter :BaseQuickAdapter<OrderWaitBean.ResultBean,BaseViewHolder>(R.layout.item_order_wait){

    private var listener :IOnOrderChaseItemChildClick? = null

    interface  IOnOrderChaseItemChildClick{
        fun onOrderChaseDeleteClick(btnTv : String,bean : OrderWaitBean.ResultBean.DataBean)
    }

    override fun convert(helper: BaseViewHolder?, item: OrderWaitBean.ResultBean?) {
        helper?.setText(R.id.tv_orderTime,item?.month)
        // A new child adapter is created on every bind, so no state carries over between groups.
        val adapter = OrderChaseChildAdapter()
        val recyclerView = helper?.getView<RecyclerView>(R.id.rv_order_wait_child)
        recyclerView?.layoutManager = object :LinearLayoutManager(mContext){
            // Turning off vertical scrolling lets the outer list handle scroll gestures instead of
            // the nested list.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView?.adapter = adapter
        adapter.setNewData(item?.data)
        // The inner list is made non-focusable in touch mode before focus is requested.
        recyclerView?.isFocusableInTouchMode = false
        recyclerView?.requestFocus()
        adapter.setOnItemChildClickListener(NoOpItemChildClickListener)

    }

    fun setOnOrderChaseItemChildClick(listener :IOnOrderChaseItemChildClick){
        this.listener = listener
    }

}
