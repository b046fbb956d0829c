/*
 * Binds one banquet hall row inside a business search result, showing its name, its dimensions and
 * its allowed range of tables.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BusinessListBean

/**
 * @description: 搜索商家
 */
class Search2BusinessChildAdapter : BaseQuickAdapter<BusinessListBean.ResultBean.BanquetDataBean, BaseViewHolder>(R.layout.item_search_business_child) {

    override fun convert(helper: BaseViewHolder?, item: BusinessListBean.ResultBean.BanquetDataBean?) {
        helper?.setText(R.id.tv_banquet_name, item?.banquetName)
        // Length 10, width 8 and height 5 give "尺寸：10m,8m,5m"; a null field, or a null item,
        // appears as the text null.
        helper?.setText(R.id.tv_size, "尺寸：" + item?.length + "m," + item?.width + "m," + item?.height + "m")
        helper?.setText(R.id.tv_table_limit, "桌数限制：" + item?.minTableNum + "-" + item?.maxTableNum)
    }
}
