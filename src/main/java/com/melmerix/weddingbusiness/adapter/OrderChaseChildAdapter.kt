/*
 * Adapter for the nested item rows of a month group; convert sets nothing, so rows appear exactly
 * as the layout inflates them.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderWaitBean

class OrderChaseChildAdapter :BaseQuickAdapter<OrderWaitBean.ResultBean.DataBean,BaseViewHolder>(R.layout.item_order_chase_child) {
    override fun convert(helper: BaseViewHolder?, item: OrderWaitBean.ResultBean.DataBean?) {
    }

}
