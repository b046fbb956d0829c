/*
 * Shows each string item as the text of tv_func in an item_chat_bottom_func row.
 */
package com.melmerix.im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.im.R

class ChatBottomFuncAdapter: BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_chat_bottom_func) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // The safe call skips binding when the holder is null.
        helper?.setText(R.id.tv_func,item)
    }
}
