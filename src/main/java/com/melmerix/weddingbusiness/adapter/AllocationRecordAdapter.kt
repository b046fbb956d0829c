/*
 * Lists allocation records with name, phone, wedding date, table count, area and meal standard,
 * and marks whether each record can still be allocated. Only allocatable rows forward taps on
 * tv_can_allocation to the adapter's child-click listener.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AllocationRecordBean

class AllocationRecordAdapter : BaseQuickAdapter<AllocationRecordBean, BaseViewHolder>(R.layout.item_allocation_record) {

    override fun convert(helper: BaseViewHolder?, item: AllocationRecordBean?) {
        helper?.setText(R.id.tv_user_name, item?.Name)
                ?.setText(R.id.tv_marry_date, "婚期：${item?.Weddtime}")
                ?.setText(R.id.tv_tables, "桌数：${item?.TableNumber}")
                ?.setText(R.id.tv_phone, item?.Phone)
                ?.setText(R.id.tv_city, "地区：${item?.AreaId}")
                ?.setText(R.id.tv_meal_mark, "餐标：${item?.MealMark}")

        val tvCanAllocation = helper?.getView<TextView>(R.id.tv_can_allocation)
        // SFFP == 1 marks a record that can be allocated again. Any other value, including a null
        // item, takes the else branch.
        if (item?.SFFP == 1) {
            tvCanAllocation?.setBackgroundResource(R.drawable.bg_line_red)
            tvCanAllocation?.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            tvCanAllocation?.text = "继续分配"
            helper?.addOnClickListener(R.id.tv_can_allocation)
        } else {
            // Rows are recycled, so a row that once showed an allocatable record must drop its
            // background, listener and clickability when it now shows the already-recommended
            // state.
            tvCanAllocation?.background = null
            tvCanAllocation?.setOnClickListener(null)
            tvCanAllocation?.isClickable = false
            tvCanAllocation?.setTextColor(ContextCompat.getColor(mContext, R.color.kafei))
            tvCanAllocation?.text = "已被他人推荐"
        }
    }
}
