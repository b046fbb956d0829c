/*
 * Sets up an adapter for TakerOrderBean rows on item_taker_order; convert writes no data, so rows
 * show the layout as inflated.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.TakerOrderBean

/**
 * 接单模式
 */
class TakerOrderAdapter : BaseQuickAdapter<TakerOrderBean, BaseViewHolder>(R.layout.item_taker_order) {
    override fun convert(helper: BaseViewHolder?, item: TakerOrderBean?) {
    }
}
