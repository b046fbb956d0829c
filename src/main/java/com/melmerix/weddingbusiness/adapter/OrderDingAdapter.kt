/*
 * Lists deposit payments from a banquet reservation detail, one row per payment, showing its
 * ordinal, amount, pay time and the payer's phone.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ResultBanquetReservatDetail
import com.melmerix.weddingbusiness.utils.IntToSmallChineseNumber

class OrderDingAdapter : BaseQuickAdapter<ResultBanquetReservatDetail.EarnestListBean,BaseViewHolder>(R.layout.item_order_ding) {
    override fun convert(helper: BaseViewHolder?, item: ResultBanquetReservatDetail.EarnestListBean?) {
        // The ordinal is one-based: the row at layout position 0 passes 1 to ToCH, then gets 次支付
        // appended.
        helper?.setText(R.id.tv_pay_times,IntToSmallChineseNumber.ToCH(helper.layoutPosition+1)+"次支付")
        // The amount is shown with a ￥ prefix.
        helper?.setText(R.id.tv_money,"￥"+item?.amount)
        helper?.setText(com.melmerix.im.R.id.tv_time,item?.payTime)
        helper?.setText(R.id.tv_user_name,item?.userPhone)
    }

}
