/*
 * Lists tourist-source leads with name, phone, wedding date, meal standard and table count, plus
 * an apply button whose look follows applyType. Only rows still open for application forward taps
 * on tv_state, and updateItem switches a row to under review once the caller has submitted the
 * application.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.TouristSourceBean

class ApplyTouristAdapter : BaseQuickAdapter<TouristSourceBean.DataBean, BaseViewHolder>(R.layout.item_apply_tourist) {
    override fun convert(helper: BaseViewHolder?, item: TouristSourceBean.DataBean?) {
        helper?.setText(R.id.tv_user_name, item?.name)
                ?.setText(R.id.tv_phone, item?.phone)
                ?.setText(R.id.tv_wedding_date,"婚期："+item?.weddingTime)
                ?.setText(R.id.tv_mealmark,"餐标："+item?.mealMark)
                ?.setText(R.id.tv_tables,"桌数："+item?.tablesNumber)
        val state=helper?.getView<TextView>(R.id.tv_state)
        // 0 means open for application, 1 under review, 2 approved and 3 rejected. For 1 to 3 the
        // listener is cleared because a recycled row may still carry the one added for state 0.
        // Other values set nothing.
        when (item?.applyType) {
            0 -> {
                state?.text = "立即申请"
                state?.setBackgroundResource(R.drawable.bg_apply_13)
                state?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                helper?.addOnClickListener(R.id.tv_state)
            }
            1 -> {
                state?.text = "审核中"
                state?.setOnClickListener(null)
                state?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                state?.setTextColor(ContextCompat.getColor(mContext, R.color.apply_tourist_state))
            }
            2 -> {
                state?.text = "已通过"
                state?.setOnClickListener(null)
                state?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                state?.setTextColor(ContextCompat.getColor(mContext, R.color.apply_tourist_state))
            }
            3 -> {
                state?.text = "审核驳回"
                state?.setOnClickListener(null)
                state?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                state?.setTextColor(ContextCompat.getColor(mContext, R.color.apply_tourist_state))
            }
        }
    }

    /**
     * Example: after the apply tap on row 4 succeeds, updateItem(4) sets applyType to 1 on the
     * held item, and the rebind shows "审核中" with no click action, without reloading the list. If
     * getItem gives null, no data changes, but the row is still rebound.
     */
    fun updateItem(pos:Int) {
        val applyTourist=getItem(pos)
        applyTourist?.applyType=1
        notifyItemChanged(pos)
    }
}
