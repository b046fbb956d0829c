/*
 * Binds lead rows with the same basic fields as the personal list, but without acquisition
 * details, and styles btn_check from sourceCheck. The host calls updateItem to record that a lead
 * was viewed and refresh that row.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.TouristSourceBean

class OfficialTouristAdapter : BaseQuickAdapter<TouristSourceBean.DataBean, BaseViewHolder>(R.layout.item_official_tourist) {
    override fun convert(helper: BaseViewHolder?, item: TouristSourceBean.DataBean?) {
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_phone, item?.phone)
        helper?.setText(R.id.tv_marry_time, "婚期：" + item?.weddingTime)
        helper?.setText(R.id.tv_mealmark, "餐标：" + item?.mealMark)
        helper?.setText(R.id.tv_tables, "桌数：" + item?.tablesNumber)

        val btn_check = helper?.getView<TextView>(R.id.btn_check)
        val signType: Int? = item?.sourceCheck

        // For 0, it sets the action text, the bg_apply_13 background and white text, and registers
        // the click. For 1, it shows a viewed label on white with no click registered here. Any
        // other value, or null, leaves the button as it is.
        when (signType) {
            0 -> {
                btn_check?.text = "立即查看"
                btn_check?.setBackgroundResource(R.drawable.bg_apply_13)
                btn_check?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                helper?.addOnClickListener(R.id.btn_check)
            }
            1 -> {
                btn_check?.text = "已查看"
                btn_check?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
                btn_check?.setTextColor(ContextCompat.getColor(mContext, R.color.apply_tourist_state))
            }
        }
    }
    fun updateItem(pos:Int,phone: String) {
        // Marks the row viewed and stores the given phone. refreshNotifyItemChanged then offsets
        // the position by any header rows and rebinds it, so convert redraws the row in the 1
        // style.
        getItem(pos)?.sourceCheck=1
        getItem(pos)?.phone=phone
        refreshNotifyItemChanged(pos)
    }
}
