/*
 * Binds nothing: `convert` is empty, so each row shows its layout as inflated.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

class OrderTakerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_taker) {

    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
