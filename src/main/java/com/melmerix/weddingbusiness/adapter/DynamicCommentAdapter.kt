package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.DynamicDetailsData

/**
 * The comments under a dynamic: who wrote it and what.
 */
class DynamicCommentAdapter : BaseQuickAdapter<DynamicDetailsData.DataList, BaseViewHolder>(R.layout.item_dynamic_comment) {

    /** Replaces the comments; a null list empties it. */
    fun setList(list: List<DynamicDetailsData.DataList>?) {
        setNewData(list?.toMutableList())
    }

    override fun convert(helper: BaseViewHolder, item: DynamicDetailsData.DataList?) {
        helper.setText(R.id.tv_comment_name, item?.commentsPeopleName)
        helper.setText(R.id.tv_comment_content, item?.content)
    }
}
