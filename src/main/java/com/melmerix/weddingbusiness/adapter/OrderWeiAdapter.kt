/*
 * Lists payment records, one row per payment, numbered by position in the list.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ResultBanquetReservatDetail
import com.melmerix.weddingbusiness.utils.IntToSmallChineseNumber

class OrderWeiAdapter : BaseQuickAdapter<ResultBanquetReservatDetail.FinalListBean, BaseViewHolder>(R.layout.item_order_ding) {

    override fun convert(helper: BaseViewHolder?, item: ResultBanquetReservatDetail.FinalListBean?) {
        // The ordinal comes from the row position, not the data: position 0 passes 1 to `ToCH`,
        // and the label reads that result plus "次支付".
        helper?.setText(R.id.tv_pay_times, IntToSmallChineseNumber.ToCH(helper.layoutPosition + 1) + "次支付")
        // A null `amount` makes the whole chain null, and `toString()` on null gives "null", so
        // the row shows "￥null".
        helper?.setText(R.id.tv_order_record, "￥" + item?.amount?.toDouble().toString())
        helper?.setText(R.id.tv_time, item?.payTime)
        helper?.setText(R.id.tv_phone_number, item?.userPhone)
    }
}
