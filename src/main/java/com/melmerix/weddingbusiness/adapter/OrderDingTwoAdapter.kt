/*
 * Lists deposit payments from banquet detail info, showing each payment's ordinal, amount and pay
 * time, without the payer field the other deposit adapter shows.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BanquetDetailInfoBean
import com.melmerix.weddingbusiness.utils.IntToSmallChineseNumber

class OrderDingTwoAdapter :
    BaseQuickAdapter<BanquetDetailInfoBean.EarnestListBean, BaseViewHolder>(R.layout.item_order_ding_two) {
    override fun convert(
        helper: BaseViewHolder?,
        item: BanquetDetailInfoBean.EarnestListBean?
    ) {
        helper?.setText(
            R.id.tv_pay_times,
            IntToSmallChineseNumber.ToCH(helper.layoutPosition + 1) + "次支付"
        )
        // The amount is prefixed with ￥.
        helper?.setText(R.id.tv_money, "￥" + item?.amount)
        helper?.setText(com.melmerix.im.R.id.tv_time, item?.payTime)
    }

}
