package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BanquetBean

/**
 * The banquet halls of a drop-down popup, one hall name a row.
 */
class BanquetHallAdapter : BaseQuickAdapter<BanquetBean, BaseViewHolder>(R.layout.item_common_pop) {
    override fun convert(helper: BaseViewHolder, item: BanquetBean?) {
        helper.setText(R.id.tv_content, item?.banquetHallName)
    }
}
