package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

/**
 * The options of a drop-down popup, one text a row.
 */
class CommonPopAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_common_pop) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_content, item)
    }
}
