/*
 * Adapter for string items on item_send_banquet_custom rows. convert sets nothing, so rows show
 * the layout as inflated.
 */
package com.melmerix.im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.im.R

class SendCustomAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_send_banquet_custom) {
    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
