package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

/**
 * The filter options (source, status, month) of the order lists' popups, one text a row.
 */
class BanquetSourceAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_common_pop) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_content, item)
    }
}
