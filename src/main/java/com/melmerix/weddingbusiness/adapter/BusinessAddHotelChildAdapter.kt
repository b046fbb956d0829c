/*
 * Binds each banquet hall entry of a hotel into one row of item_business_add_hotel_child, showing
 * its name, its three dimensions in metres and its table-count range.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BusinessAddHotelBean

class BusinessAddHotelChildAdapter :
    BaseQuickAdapter<BusinessAddHotelBean.ResultBean.BanquetDataBean, BaseViewHolder>(
        R.layout.item_business_add_hotel_child
    ) {
    override fun convert(helper: BaseViewHolder?, item: BusinessAddHotelBean.ResultBean.BanquetDataBean?) {
        helper?.setText(R.id.tv_banquet_name,item?.banquetName)
        // A null item or field prints as the text null, because string templates render null that
        // way.
        helper?.setText(R.id.tv_size,"尺寸：${item?.length}m,${item?.width}m,${item?.height}m")
        helper?.setText(R.id.tv_table_limit,"桌数限制：${item?.minTableNum}-${item?.maxTableNum}")
    }
}
