/*
 * Shows pending orders grouped by month, each group holding a non-scrolling inner list of its
 * items. Every bind builds a new child adapter for the group's data and wires two kinds of clicks
 * on it. Reject and agree button clicks are forwarded to the registered listener together with the
 * button's current label and the clicked item. Tapping the item row itself opens the order detail
 * screen for that item. The listener has to be set through setOnOrderWaitItemChildClick before any
 * button click reaches outside code.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderWaitBean
import com.melmerix.weddingbusiness.ui.activity.order.OrderWaitDetailActivity
import org.jetbrains.anko.internals.AnkoInternals

class OrderOtherWaitAdapter :BaseQuickAdapter<OrderWaitBean.ResultBean,BaseViewHolder>(R.layout.item_order_wait){

    /**
     * While this is null, reject and agree clicks are ignored.
     */
    private var listener :IOnOrderWaitItemChildClick? = null

    interface  IOnOrderWaitItemChildClick{
        /**
         * btnTv receives the button's displayed text at the moment of the click.
         */
        fun onOrderWaitAgreeClick(btnTv : String,bean : OrderWaitBean.ResultBean.DataBean)
        fun onOrderWaitRejectClick(btnTv : String,bean : OrderWaitBean.ResultBean.DataBean)
    }

    override fun convert(helper: BaseViewHolder?, item: OrderWaitBean.ResultBean?) {
        helper?.setText(R.id.tv_orderTime,item?.month)
        val adapter = OrderOtherWaitChildAdapter()
        val recyclerView = helper?.getView<RecyclerView>(R.id.rv_order_wait_child)
        recyclerView?.layoutManager = object :LinearLayoutManager(mContext){
            override fun canScrollVertically(): Boolean {
                // Vertical scrolling is disabled, so the outer list receives scroll gestures.
                return false
            }
        }
        recyclerView?.adapter = adapter
        adapter.setNewData(item?.data)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val tv_reject = adapter.getViewByPosition(recyclerView, position, R.id.btn_reject) as TextView
            val tv_agree = adapter.getViewByPosition(recyclerView, position, R.id.btn_agree) as TextView
            // Only the reject and agree ids lead to a callback; any other child id does nothing.
            when (view.id) {
                R.id.btn_reject -> listener?.onOrderWaitRejectClick(tv_reject.text.toString(), adapter.data[position] as OrderWaitBean.ResultBean.DataBean)
                R.id.btn_agree -> listener?.onOrderWaitAgreeClick(tv_agree.text.toString(), adapter.data[position] as OrderWaitBean.ResultBean.DataBean)
            }
            }
        adapter.setOnItemClickListener{adapter, view, position ->
            AnkoInternals.internalStartActivity(mContext, OrderWaitDetailActivity::class.java, arrayOf("info" to adapter.data[position]))
        }

    }

    fun setOnOrderWaitItemChildClick(listener :IOnOrderWaitItemChildClick){
        this.listener = listener
    }

}
