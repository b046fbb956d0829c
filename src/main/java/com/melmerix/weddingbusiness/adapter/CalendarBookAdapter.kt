/*
 * Binds a calendar booking row: the groom and bride info strings are shown and made clickable, and
 * phone numbers are split out of them onto the item. A bottom block with booked text, deposit and
 * total appears only when yiDing is non-empty.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderOtherBean

class CalendarBookAdapter : BaseQuickAdapter<OrderOtherBean.ResultBean, BaseViewHolder>(R.layout.item_calendar_book) {
    override fun convert(helper: BaseViewHolder?, item: OrderOtherBean.ResultBean?) {
        if (helper == null) return

        helper?.setText(R.id.tv_groom_phone, item?.groomInfo)
        helper?.setText(R.id.tv_bride_phone, item?.bridgeInfo)

        helper?.addOnClickListener(R.id.tv_groom_phone)
        helper?.addOnClickListener(R.id.tv_bride_phone)

        var groomArr = item?.groomInfo?.split(" ")
        var bridgeArr = item?.bridgeInfo?.split(" ")

        // Only a string with exactly one space is split, and the part after it is stored, e.g.
        // "name 123" stores "123"; zero or several spaces leave the phone field unchanged.
        if (groomArr != null && groomArr.size == 2) {
            item?.groomPhone = groomArr[1]
        }
        if (bridgeArr != null && bridgeArr.size == 2) {
            item?.bridgePhone = bridgeArr[1]
        }

        // setGone with false hides ll_bottom; a null or empty yiDing counts as empty.
        if (TextUtils.isEmpty(item?.yiDing)) {
            helper?.setGone(R.id.ll_bottom, false)

        } else {
            helper?.setGone(R.id.ll_bottom, true)

            helper?.setText(R.id.tv_yi_ding,"已定："+ item?.yiDing)
            helper?.setText(R.id.tv_ding_money,"定金："+ item?.eMoney + "元")
            helper?.setText(R.id.tv_total_pay,"总计缴纳："+ item?.tMoney + "元")
        }
    }
}
