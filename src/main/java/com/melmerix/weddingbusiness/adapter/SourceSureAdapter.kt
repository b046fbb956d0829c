/*
 * Lists consultation confirmation requests with contact details, wedding date, submit time,
 * operator and initiator. The state code decides the status label and which of the send, reject
 * and confirm buttons appear. Visible buttons are registered as child clicks so the host can act
 * on them, then call updateItem to drop the row.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SourceSureBean

/**
 * @description: 咨询确认列表
 */
class SourceSureAdapter : BaseQuickAdapter<SourceSureBean.DataBean, BaseViewHolder>(R.layout.item_source_sure) {

    override fun convert(helper: BaseViewHolder, item: SourceSureBean.DataBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_phone, item.phone)
        helper.setText(R.id.tv_wed_time, "婚期：${item.weddingTime}")
        helper.setText(R.id.tv_commit_time, "申请时间：${item.createTime}")
        helper.setText(R.id.tv_operation, "操作人：${item.customerPhone}")
        val btnSend = helper.getView<TextView>(R.id.btn_send)
        val btnReject = helper.getView<TextView>(R.id.btn_reject)
        val btnSure = helper.getView<TextView>(R.id.btn_sure)
        // fromType 1 is the user, 2 the merchant and 3 the platform; any other value leaves
        // tv_send_person as it was.
        when (item.fromType) {
            1 -> helper.setText(R.id.tv_send_person, "发起方：用户")
            2 -> helper.setText(R.id.tv_send_person, "发起方：商家")
            3 -> helper.setText(R.id.tv_send_person, "发起方：平台")
        }

        // Every branch sets all three buttons, because holders are recycled and would otherwise
        // keep the previous row's visibility.
        when (item.state) {
            1 -> {//待审核
                helper.setText(R.id.tv_status, "待审核")
                btnSend?.visibility = View.GONE
                btnReject?.visibility = View.VISIBLE
                btnSure?.visibility = View.VISIBLE
                // Only reject and confirm become clickable, through the adapter's child click
                // listener.
                helper.addOnClickListener(R.id.btn_reject)
                helper.addOnClickListener(R.id.btn_sure)
            }
            3 -> {//已驳回
                helper.setText(R.id.tv_status, "已驳回")
                btnSend?.visibility = View.GONE
                btnReject?.visibility = View.GONE
                btnSure?.visibility = View.GONE
            }
            7 -> {//待发起
                helper.setText(R.id.tv_status, "待发起")
                btnSend?.visibility = View.VISIBLE
                btnReject?.visibility = View.GONE
                btnSure?.visibility = View.GONE
                // For state 7, send is the only clickable button.
                helper.addOnClickListener(R.id.btn_send)
            }
            4 -> {//平台驳回
                helper.setText(R.id.tv_status, "平台驳回")
                btnSend?.visibility = View.GONE
                btnReject?.visibility = View.GONE
                btnSure?.visibility = View.GONE
            }
            else -> {//other待用户审核
                helper.setText(R.id.tv_status, "待用户审核")
                btnSend?.visibility = View.GONE
                btnReject?.visibility = View.GONE
                btnSure?.visibility = View.GONE
            }
        }

    }

    /**
     * 状态更改
     */
    fun updateItem(pos: Int) {
        // Handled requests leave the list entirely: remove deletes the row's item from the data
        // and notifies the list.
        remove(pos)
    }
}
