/*
 * Renders pending orders grouped by month, each group holding its own nested
 * `OrderWaitChildAdapter` list. Button taps in a child row are passed to one outer listener with
 * the button's current label and the row's `DataBean`. A tap on the row itself opens the order
 * detail screen.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderWaitBean.ResultBean
import com.melmerix.weddingbusiness.model.OrderWaitBean.ResultBean.DataBean
import com.melmerix.weddingbusiness.ui.activity.order.OrderWaitDetailActivity
import org.jetbrains.anko.startActivity

class OrderWaitAdapter : BaseQuickAdapter<ResultBean, BaseViewHolder>(R.layout.item_order_wait) {
    override fun convert(helper: BaseViewHolder?, item: ResultBean?) {
        helper?.setText(R.id.tv_orderTime, item?.month)
        // A new child adapter and new click listeners are created on every bind, so a recycled
        // group never keeps the previous group's list or handlers.
        val mAdapter = OrderWaitChildAdapter()
        var rvContent = helper?.getView<RecyclerView>(R.id.rv_order_wait_child)
        rvContent?.run {
            // Turning off vertical scrolling lets the outer list do all the scrolling.
            this.layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            this.isFocusableInTouchMode = false
            this.requestFocus()
            this.adapter = mAdapter
        }
        mAdapter.setNewData(item?.data)
        mAdapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val tvReject: TextView = mAdapter.getViewByPosition(rvContent, position, R.id.btn_reject) as TextView
            val tvAgree: TextView = mAdapter.getViewByPosition(rvContent, position, R.id.btn_agree) as TextView
            when (view.id) {
                R.id.btn_reject -> {
                    // With no listener set, taps do nothing; the field is read at tap time, so
                    // setting it after binding still works.
                    listener?.let {
                        it.onOrderWaitRejectClick(tvReject.text.toString(), mAdapter.data[position])
                    }
                }
                R.id.btn_agree -> {
                    listener?.let {
                        it.onOrderWaitAgreeClick(tvAgree.text.toString(), mAdapter.data[position])
                    }
                }

            }

        })
        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            mContext.startActivity<OrderWaitDetailActivity>("info" to mAdapter.data[position])
        })
    }

    interface IOnOrderWaitItemChildClick {
        fun onOrderWaitRejectClick(btnTv: String,bean: DataBean)
        fun onOrderWaitAgreeClick(btnTv: String,bean: DataBean)
    }
    private var listener: IOnOrderWaitItemChildClick?=null

    fun setOnOrderWaitItemChildClick(listener: IOnOrderWaitItemChildClick) {
        this.listener = listener
    }
}
