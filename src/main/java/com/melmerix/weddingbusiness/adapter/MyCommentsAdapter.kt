/*
 * Declares a list adapter over plain strings for item_my_comments rows. Its convert binds nothing,
 * so each row shows the layout as inflated.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

class MyCommentsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_comments) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
    }
}
