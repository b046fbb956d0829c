/*
 * Lists chosen hotels: each row shows a shared title, a fee sentence naming the hotel, and a
 * delete button reported as an item-child click.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.NewHotelBean

class PartnerSelectedHotelAdapter : BaseQuickAdapter<NewHotelBean.DataBean, BaseViewHolder>(R.layout.item_partner_hotel) {


    /**
     * Shared by every row; a new value shows only when rows are next bound.
     */
    var title: String = "商家"

    override fun convert(helper: BaseViewHolder, item: NewHotelBean.DataBean) {
        helper.apply {
            setText(R.id.tv_select_name, title)
            setText(R.id.tv_hotel_fee, with(itemView.context) {
                item.proportion?.let {
                    // A null, empty or "0" proportion gives the sentence with the hotel name only;
                    // otherwise both name and proportion are formatted in.
                    if (it.isEmpty() || "0" == it) {
                        getString(R.string.partner_hotel_list_table_service_fee_str_empty, item.name)
                    } else {
                        getString(R.string.partner_hotel_list_table_service_fee_str, item.name, it)
                    }
                } ?: kotlin.run {
                    getString(R.string.partner_hotel_list_table_service_fee_str_empty, item.name)
                }
            })
            addOnClickListener(R.id.btn_delete)
        }
    }

}
