/*
 * Binds CustomersRecordBean.DataBean items to item_customers_record rows. It shows name and phone
 * as they are, wedding date and total spent behind Chinese labels, a recommend badge, and a status
 * that decides whether tv_change is clickable. After an edit, the host calls updateItem to write
 * the new date and total into the bound bean and redraw only that row.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CustomersRecordBean

class CustomersRecordAdapter : BaseQuickAdapter<CustomersRecordBean.DataBean,BaseViewHolder>(R.layout.item_customers_record){

    override fun convert(helper: BaseViewHolder?, item: CustomersRecordBean.DataBean?) {
        helper?.setText(R.id.tv_name,item?.name)
        helper?.setText(R.id.tv_phone,item?.phone)
        helper?.setText(R.id.tv_wed_date,"婚期：" + item?.weddingDate)
        helper?.setText(R.id.tv_total_cost,"消费总额：" + item?.totalMoney)
        val tvStatus = helper?.getView<TextView>(R.id.tv_status)
        val tvChange = helper?.getView<TextView>(R.id.tv_change)
        val imageView = helper?.getView<ImageView>(R.id.img_have_recommend)
        // offShelf sets the badge's visibility: 0 hides it but keeps its space (INVISIBLE), and 1
        // shows it. isView then picks the red or gray icon on its own. Values outside 0 and 1 set
        // nothing.
        when(item?.offShelf){
            0-> imageView?.visibility = View.INVISIBLE
            1-> imageView?.visibility = View.VISIBLE
        }
        when(item?.isView){
            0-> imageView?.setImageResource(R.mipmap.icon_have_recommend_red)
            1-> imageView?.setImageResource(R.mipmap.icon_have_recommend_gray)
        }
        when(item?.state){
            // Only states 0 and 2 register tv_change; state 1 recolors it and makes it unclickable.
            0 ->{
                // 待确认
                tvStatus?.text = "等待确认"
                tvStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.customer_status))
                tvChange?.setTextColor(ContextCompat.getColor(mContext, R.color.customer_change))
                helper?.addOnClickListener(R.id.tv_change)
            }
            2 ->{
                // 已驳回
                tvStatus?.text = "已驳回"
                tvStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                tvChange?.setTextColor(ContextCompat.getColor(mContext, R.color.customer_change))
                helper?.addOnClickListener(R.id.tv_change)
            }
            1 ->{
                // 已确认
                tvStatus?.text = "已确认"
                tvStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.textColor))
                tvChange?.setTextColor(ContextCompat.getColor(mContext, R.color.customer_status))
                // A recycled holder may still carry the click registration from an earlier state 0
                // or 2 row, so the listener is cleared and clicks are turned off explicitly.
                tvChange?.setOnClickListener(null)
                tvChange?.isClickable = false
            }
        }
    }

    /**
     * Writes straight into the bean held at pos, then notifyItemChanged re-runs convert for that
     * row. For example, money "8000" then shows as "消费总额：8000".
     */
    fun updateItem(pos:Int,wedTime:String,money:String) {
        getItem(pos)?.weddingDate = wedTime

        getItem(pos)?.totalMoney = money
        notifyItemChanged(pos)
    }

}
