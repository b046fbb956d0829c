/*
 * Lists plain comment strings, putting each one into tv_comment_content of item_business_comment;
 * a null string is passed straight to setText.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

class BusinessCommentAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_business_comment) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_comment_content, item)
    }
}
