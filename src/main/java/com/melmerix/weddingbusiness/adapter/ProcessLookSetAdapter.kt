/*
 * Shows groups by name, each with a nested list of its entries drawn by
 * ProcessLookSetChildAdapter.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SupplierListBean

class ProcessLookSetAdapter :
    BaseQuickAdapter<SupplierListBean.ResultBean, BaseViewHolder>(R.layout.item_look_set) {
    override fun convert(helper: BaseViewHolder?, item: SupplierListBean.ResultBean?) {
        helper?.setText(R.id.tv_look_set_name,item?.name)
        val rv = helper?.getView<RecyclerView>(R.id.rv_look_set)
        // Vertical scrolling is off on the inner list so it does not scroll by itself inside the
        // outer one.
        rv?.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // A new child adapter and listener are made on every bind of the row, so nothing from an
        // earlier bind of the same view is reused.
        var mChildAdapter = ProcessLookSetChildAdapter()
        rv?.adapter = mChildAdapter
        mChildAdapter.setNewData(item?.data)
        mChildAdapter.setOnItemChildClickListener(object :OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View,
                i: Int
            ) {
                // A switch tap is handled inside the nested list: the child adapter flips that
                // entry's flag and rebinds it.
                when (view.id) {
                    R.id.btn_switch -> {
                        mChildAdapter.updateSwitch(i)
                    }
                }
            }
        })

    }


}
