/*
 * Binds each schedule result row by filling in the name, phone and avatar, then lets integer codes
 * on the item drive the rest of the layout. The type code picks which price lines appear. btn0 and
 * btn1 each pick the label or the hiding of one action button from the same six-value table, and
 * isIsContract hides or shows the contact area. Clicks on the two buttons and the contact area go
 * out through the adapter's item-child click callback.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ScheduleListBean

class QueryScheduleAdapter : BaseQuickAdapter<ScheduleListBean.ResultBean, BaseViewHolder> {

    constructor() : super(R.layout.item_query_schedule)

    override fun convert(helper: BaseViewHolder?, item: ScheduleListBean.ResultBean?) {
        helper?.run {
            setText(R.id.tv_title, item?.name)
            setText(R.id.tv_phone, item?.phone)
            // These three ids are registered on every bind, whatever label or visibility the code
            // below gives them.
            addOnClickListener(R.id.btn_watch)
            addOnClickListener(R.id.btn_leave)
            addOnClickListener(R.id.ll_contact)
        }
        GlideUtil.display(mContext, item?.headUrl, helper?.getView(R.id.img_head)!!)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        val tvOpPrice = helper.getView<TextView>(R.id.tv_operation_price)
        val btnWatch = helper.getView<TextView>(R.id.btn_watch)
        val btnLeave = helper.getView<TextView>(R.id.btn_leave)
        val contact = helper.getView<TextView>(R.id.ll_contact)
        // Type 0 puts the table count in tv_price and hides the operation price, and type 1 hides
        // both lines; any other value, null included, shows the market price plus an operation
        // price.
        when (item?.type) {
            0 -> {
                tvOpPrice.visibility = View.GONE
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = "容纳桌数：${item.tableNum}"
            }
            1 -> {
                tvOpPrice.visibility = View.GONE
                tvPrice.visibility = View.GONE
            }
            else -> {
                tvOpPrice.visibility = View.VISIBLE
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = "市场价：${item?.price0}"
                // A price2 of exactly 0.0 shows price1 under the internal-price label in
                // operation_price_1; for example price2 0.0 and price1 5000.0 shows 5000.0, while
                // price2 6000.0 shows 6000.0 under the cooperation label in operation_price_2.
                if (null != item && 0.0 == item.price2) {
                    tvOpPrice.setTextColor(ContextCompat.getColor(mContext, R.color.operation_price_1))
                    tvOpPrice.text = "内部价：${item.price1}"
                } else {
                    tvOpPrice.setTextColor(ContextCompat.getColor(mContext, R.color.operation_price_2))
                    tvOpPrice.text = "单独合作价：${item?.price2}"
                }
            }
        }
        // Only codes 0 to 5 change this button: 0 hides it and 1 to 5 show it with a fixed label;
        // any other code leaves the visibility and text that the reused row view last had.
        when (item?.btn0) {
            0 -> btnWatch.visibility = View.GONE
            1 -> {
                btnWatch.visibility = View.VISIBLE
                btnWatch.text = "查看详情"
            }
            2 -> {
                btnWatch.visibility = View.VISIBLE
                btnWatch.text = "去分配"
            }
            3 -> {
                btnWatch.visibility = View.VISIBLE
                btnWatch.text = "查看作品"
            }
            4 -> {
                btnWatch.visibility = View.VISIBLE
                btnWatch.text = "预留"
            }
            5 -> {
                btnWatch.visibility = View.VISIBLE
                btnWatch.text = "已预留"
            }
        }

        // btn1 maps codes to labels with the same table as btn0, applied to the second button.
        when (item?.btn1) {
            0 -> btnLeave.visibility = View.GONE
            1 -> {
                btnLeave.visibility = View.VISIBLE
                btnLeave.text = "查看详情"
            }
            2 -> {
                btnLeave.visibility = View.VISIBLE
                btnLeave.text = "去分配"
            }
            3 -> {
                btnLeave.visibility = View.VISIBLE
                btnLeave.text = "查看作品"
            }
            4 -> {

                btnLeave.visibility = View.VISIBLE
                btnLeave.text = "预留"
            }
            5 -> {
                btnLeave.visibility = View.VISIBLE
                btnLeave.text = "已预留"
            }
        }
        // Both branches set the visibility, so a reused row never keeps the other item's contact
        // state.
        if(item?.isIsContract!!){
            contact.visibility=View.GONE
        }else{
            contact.visibility=View.VISIBLE
        }
    }


}
