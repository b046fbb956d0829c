/*
 * Binds the same customer record bean into the simpler item_customers_record_child row: name and
 * phone as they are, and wedding date, table count and meal standard behind Chinese labels.
 * btn_look_phone is registered on every row for the host's item-child click listener.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CustomersRecordBean

class CustomersRecordChildAdapter : BaseQuickAdapter<CustomersRecordBean.DataBean,BaseViewHolder>(R.layout.item_customers_record_child){

    override fun convert(helper: BaseViewHolder?, item: CustomersRecordBean.DataBean?) {

        helper?.setText(R.id.tv_name,item?.name)
        helper?.setText(R.id.tv_phone,item?.phone)
        helper?.setText(R.id.tv_wed_date,"婚期：" + item?.weddingDate)
        helper?.setText(R.id.tv_tables,"桌数：" + item?.tableNumber)
        helper?.setText(R.id.tv_mealmark,"餐标：" + item?.mealMark)
        helper?.addOnClickListener(R.id.btn_look_phone)
    }

}
