/*
 * Renders reserved orders, filling the fixed text fields first. The status code then chooses the
 * state label, its colour and which action buttons appear. The feedBack code decides whether a
 * feedback note is shown, and price2 selects the operation-price line. Cancel, contact and phone
 * clicks are registered for every row, while the modify button reports clicks only for confirmed
 * orders.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ReservedOrderBean

class ReservationFormAdapter : BaseQuickAdapter<ReservedOrderBean.ResultBean, BaseViewHolder> {
    constructor() : super(R.layout.item_reservation_form)

    override fun convert(helper: BaseViewHolder?, item: ReservedOrderBean.ResultBean?) {
        helper?.run {
            setText(R.id.tv_time, "婚期：${item?.weddingDate}")
            setText(R.id.tv_title, "${item?.identityName}   ${item?.name}")
            setText(R.id.tv_phone, item?.phone)
            setText(R.id.tv_conditions, "附加条件：${item?.info}")
            setText(R.id.tv_price, "市场价：${item?.price0}")
            addOnClickListener(R.id.btn_cancel)
            addOnClickListener(R.id.btn_link_people)
            addOnClickListener(R.id.tv_phone)
        }
        val tvState = helper?.getView<TextView>(R.id.text)
        val tvFeedBack = helper?.getView<TextView>(R.id.tv_feed_back)
        val tvLinked = helper?.getView<TextView>(R.id.btn_link_people)
        val tvCancel = helper?.getView<TextView>(R.id.btn_cancel)
        val llFunc = helper?.getView<LinearLayout>(R.id.ll_func)
        val btnModify = helper?.getView<TextView>(R.id.btn_modify)
        // Clearing the listener first stops a reused row from keeping a modify click wired by an
        // earlier status-1 binding; only status 1 adds it back.
        btnModify?.setOnClickListener(null)
        // Statuses 0 and 1 label the button as cancel, while 2 and 3 label the same button as
        // delete. Only status 1 shows the contact button, and status 4 hides ll_func; any other
        // code leaves the reused row's previous state.
        when (item?.status) {
            0 -> {
                tvState?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
                tvState?.text = "等待回复"
                tvCancel?.visibility = View.VISIBLE
                tvCancel?.text = "取消订单"
                tvLinked?.visibility = View.GONE
                llFunc?.visibility = View.VISIBLE
                btnModify?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
            }
            1 -> {
                tvState?.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                tvState?.text = "已确认"
                tvCancel?.visibility = View.VISIBLE
                tvCancel?.text = "取消订单"
                tvLinked?.visibility = View.VISIBLE
                llFunc?.visibility = View.VISIBLE
                btnModify?.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                // The modify click is wired only here, matching its accent colour; under the other
                // statuses the button is grey and has no listener.
                helper?.addOnClickListener(R.id.btn_modify)
            }
            2 -> {
                tvState?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
                tvState?.text = "已拒绝"
                tvCancel?.visibility = View.VISIBLE
                tvCancel?.text = "删除订单"
                tvLinked?.visibility = View.GONE
                llFunc?.visibility = View.VISIBLE
                btnModify?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
            }
            3 -> {
                tvState?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
                tvState?.text = "已取消"
                tvCancel?.visibility = View.VISIBLE
                tvCancel?.text = "删除订单"
                tvLinked?.visibility = View.GONE
                llFunc?.visibility = View.VISIBLE
                btnModify?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
            }
            // Status 4 leaves the cancel and contact buttons untouched and hides ll_func instead.
            4 -> {
                tvState?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
                tvState?.text = "已删除"
                llFunc?.visibility = View.GONE
                btnModify?.setTextColor(ContextCompat.getColor(mContext, R.color.textGray))
            }
        }
        // Only feedBack 2 shows feedBackText; any other value, null included, hides the note.
        when (item?.feedBack) {
            2 -> {
                tvFeedBack?.visibility = View.VISIBLE
                tvFeedBack?.text = item.feedBackText
            }
            else -> {
                tvFeedBack?.visibility = View.GONE
            }
        }

        // Same rule as the schedule list: a price2 of exactly 0.0 shows price1 as the internal
        // price, and any other price2 is shown as the cooperation price; for example, price2 0.0
        // and price1 3000.0 shows 3000.0.
        if (item != null && 0.0 == item.price2) {
            helper?.setText(R.id.tv_operation_price, "内部价：${item.price1}")
        } else {
            helper?.setText(R.id.tv_operation_price, "单独合作价：${item?.price2}")
        }


    }


}
