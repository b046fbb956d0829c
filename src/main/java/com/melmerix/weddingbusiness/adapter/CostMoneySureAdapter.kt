/*
 * Binds each CostSureBean.DataBean to one item_cost_money_sure row. It copies the plain fields
 * straight into text views, then makes three separate choices: the voucher label from
 * moneyVoucher, the sender label from moneyFromType, and the status text, status color and action
 * views from moneyState. Taps are not handled here. Branches only register child view ids with
 * addOnClickListener, so the screen's item-child click listener receives the id and position and
 * acts on them. Holders are recycled, so each moneyState branch sets the visibility of all four
 * action views, not only the ones it shows.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CostSureBean

class CostMoneySureAdapter : BaseQuickAdapter<CostSureBean.DataBean,BaseViewHolder>(R.layout.item_cost_money_sure){

    /**
     * Both helper and item are nullable here, so every access uses a safe call, and a null helper
     * turns the whole bind into a no-op.
     */
    override fun convert(helper: BaseViewHolder?, item: CostSureBean.DataBean?) {
        helper?.setText(R.id.tv_name,item?.name)
        helper?.setText(R.id.tv_phone,item?.phone)
        helper?.setText(R.id.tv_wed_date,item?.weddingTime)
        helper?.setText(R.id.tv_cost,item?.money)
        helper?.setText(R.id.tv_commit_time,item?.createTime)
        helper?.setText(R.id.tv_apply_phone,item?.moneyPhone)

        // TextUtils.isEmpty covers both null and empty. Either case shows "暂无凭证" (no voucher), and
        // any other moneyVoucher shows "查看凭证" (view voucher).
        val tvCard = helper?.getView<TextView>(R.id.tv_card)
        if (TextUtils.isEmpty(item?.moneyVoucher)) {
            tvCard?.text = "暂无凭证"
        } else {
            // Only the with-voucher branch registers tv_card, so this bind sends tv_card to the
            // child click listener only for rows that have a voucher.
            helper?.addOnClickListener(R.id.tv_card)
            tvCard?.text = "查看凭证"

        }


        // tv_sure2 is not an action but a hint line that only states 3 and 5 fill and show.
        // btn_send, btn_reject and btn_sure are the three buttons.
        val tvSend = helper?.getView<TextView>(R.id.btn_send)
        val tvReject = helper?.getView<TextView>(R.id.btn_reject)
        val tvSure = helper?.getView<TextView>(R.id.btn_sure)
        val tvSure2 = helper?.getView<TextView>(R.id.tv_sure2)

        // The sender label reads 1 user, 2 merchant, 3 platform. Any other value, null included,
        // writes an empty string so a recycled row never keeps the previous item's sender.
        when (item?.moneyFromType) {
            1 -> {
                helper?.setText(R.id.tv_send_person,"用户")
            }
            2 -> {
                helper?.setText(R.id.tv_send_person,"商家")
            }
            3 -> {
                helper?.setText(R.id.tv_send_person,"平台")
            }
            else -> {
                helper?.setText(R.id.tv_send_person,"")
            }
        }

        // Branches match by value, so their listing order carries no meaning. Any value not
        // listed, null included, falls to else and reads "待用户审核" (awaiting user review). Only
        // states 0, 1 and 3 register a button, and states 2, 4, 6, 10 and 11 show neither a button
        // nor a hint.
        when (item?.moneyState) {
            0 -> {
                // 待提交
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "待提交")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.VISIBLE
                tvSure?.text = "发起"
                // btn_sure arrives as the same view id in state 0, labelled "发起" (initiate), and
                // in state 1, labelled "确认" (confirm). A handler must read the item's moneyState
                // to tell the two actions apart.
                helper?.addOnClickListener(R.id.btn_sure)
                tvSure2?.visibility = View.GONE
            }
            1 -> {
                // 等待确认
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "等待确认")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.VISIBLE
                tvReject?.text = "驳回"
                tvSure?.visibility = View.VISIBLE
                // State 1 is the only one that offers both outcomes: btn_reject, labelled "驳回"
                // (reject), and btn_sure, each registered separately.
                helper?.addOnClickListener(R.id.btn_reject)
                tvSure?.text = "确认"
                helper?.addOnClickListener(R.id.btn_sure)
                tvSure2?.visibility = View.GONE
            }
            2 -> {
                // 已确认
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "已确认")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.GONE
            }
            3 -> {
                // 用户驳回,
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.purse))
                helper?.setText(R.id.tv_status, "用户驳回")
                tvSend?.visibility = View.VISIBLE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                // Re-sending after a user rejection goes through btn_send, and this is the only
                // branch that shows or registers it, labelled "再次发起" (initiate again).
                helper?.addOnClickListener(R.id.btn_send)
                tvSend?.text = "再次发起"
                tvSure2?.visibility = View.VISIBLE
                // The hint says the information or amount was wrong and that talking with the user
                // raises the chance of approval.
                tvSure2?.text = "信息金额错误被驳回，与用户沟通增加通过几率。"
            }
            4 -> {
                // 再次通过
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "再次通过")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.GONE
            }
            10 -> {
                // 用户再次驳回
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "用户再次驳回")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.GONE
            }
            9 -> {
                // 平台驳回
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "平台驳回")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.VISIBLE
                tvSure2?.visibility = View.GONE
            }
            5 -> {
                // 再次驳回
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "再次驳回")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.VISIBLE
                tvSure2?.text = "小贴士：用户已修改金额再次提交，等待确认"
            }
            6 -> {
                // 申诉中
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "申诉中")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.GONE
            }
            8 -> {
                // 用户驳回
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "用户驳回")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.VISIBLE
                tvSure2?.visibility = View.GONE
            }
            11 -> {
                // 平台再次驳回
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "平台再次驳回")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.GONE
            }
            else -> {
                // 待用户审核
                helper?.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.gray_2))
                helper?.setText(R.id.tv_status, "待用户审核")
                tvSend?.visibility = View.GONE
                tvReject?.visibility = View.GONE
                tvSure?.visibility = View.GONE
                tvSure2?.visibility = View.GONE
            }
        }

    }
}
