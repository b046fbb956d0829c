/*
 * Binds each price entry of a hotel's detail into a row, with its Name as the title and its Price
 * as the price text.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.HotelDetailBean

class PartnerHotelInfoAdapter : BaseQuickAdapter<HotelDetailBean.PriceData, BaseViewHolder>(R.layout.item_partner_merchant_info) {
    override fun convert(helper: BaseViewHolder, item: HotelDetailBean.PriceData) {
        helper.apply {
            setText(R.id.tv_title, item.Name)
            setText(R.id.tv_price, item.Price)
        }
    }
}
