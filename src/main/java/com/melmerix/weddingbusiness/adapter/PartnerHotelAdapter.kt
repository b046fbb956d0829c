/*
 * Shows a checkable list of hotels, each with a name, logo and service-fee line, and keeps the
 * selection on each item's isSelected flag. convert draws the checkmark from that flag,
 * changeSelectState writes it on every item before a redraw, and selectedItems reads it back, so
 * the flag is the only record of what is chosen.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.CheckedTextView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.NewHotelBean
import com.melmerix.weddingbusiness.utils.load

class PartnerHotelAdapter : BaseQuickAdapter<NewHotelBean.DataBean, BaseViewHolder>(R.layout.item_partner_merchant) {
    override fun convert(helper: BaseViewHolder, item: NewHotelBean.DataBean) {
        helper.apply {
            setText(R.id.tv_name, item.name)
            setText(R.id.tv_content, with(itemView.context) {
                item.proportion?.let {
                    // A null, empty or "0" proportion all give the same no-fee text; any other
                    // value, such as "5", becomes the format argument of the list string.
                    if (it.isEmpty() || "0" == it) {
                        getString(R.string.partner_hotel_table_service_fee_str_empty)
                    } else {
                        getString(R.string.partner_hotel_table_service_fee_str_list, it)
                    }
                } ?: kotlin.run {
                    getString(R.string.partner_hotel_table_service_fee_str_empty)
                }
            })
            getView<CheckedTextView>(R.id.tv_check_state).apply {
                isChecked = item.isSelected
            }
            addOnClickListener(R.id.iv_avatar)
            getView<ImageView>(R.id.iv_avatar).load(item.logo)
        }
    }

    fun changeSelectState(select: Boolean) {
        data.forEach { it.isSelected = select }
        // Rebinds rows 0 through data.size - 1, so every checkmark picks up the new flag.
        notifyItemRangeChanged(0, data.size, "")

    }

    fun selectedItems(): List<NewHotelBean.DataBean> {
        return data.filter {
            it.isSelected
        }
    }
}
