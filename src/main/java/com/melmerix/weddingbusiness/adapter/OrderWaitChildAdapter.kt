/*
 * Binds one pending order record into a list row laid out by item_order_wait_child. It chooses
 * which detail blocks and which of the two action buttons to show from the user's stored identity
 * and the record's numeric type. Each bind runs three passes: the groom and bride contact rows,
 * then the five location blocks and their fields, then the row background and the reject/agree
 * buttons. Button taps are not handled here; they are registered as child clicks so the owning
 * screen receives them. Rows are recycled, so any visibility, label or color a branch does not
 * overwrite keeps the value from the previously bound item.
 */
package com.melmerix.weddingbusiness.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderWaitBean

/**
 * Each element is an OrderWaitBean.ResultBean.DataBean; BaseQuickAdapter inflates the layout, and
 * only convert is overridden.
 */
class OrderWaitChildAdapter : BaseQuickAdapter<OrderWaitBean.ResultBean.DataBean,
        BaseViewHolder>(R.layout.item_order_wait_child) {
    /**
     * Every call uses a safe call, so a null helper makes the method do nothing. A null item hides
     * both contact rows and matches no type branch.
     */
    override fun convert(helper: BaseViewHolder?, item: OrderWaitBean.ResultBean.DataBean?) {
        // The five blocks are looked up once and toggled together below; each matched branch sets
        // all five so a recycled row does not show another order's blocks.
        val llLocation1 = helper?.getView<LinearLayout>(R.id.ll_location_1)
        val llLocation2 = helper?.getView<LinearLayout>(R.id.ll_location_2)
        val llLocation3 = helper?.getView<LinearLayout>(R.id.ll_location_3)
        val llLocation4 = helper?.getView<LinearLayout>(R.id.ll_location_4)
        val llLocation5 = helper?.getView<LinearLayout>(R.id.ll_location_5)

        // Registering both ids on every bind routes taps on them to the adapter's
        // OnItemChildClickListener; the type branches below only change the buttons' look and
        // visibility.
        helper?.addOnClickListener(R.id.btn_reject)
        helper?.addOnClickListener(R.id.btn_agree)

        // The groom row is shown only when a phone number is present, so a name without a phone is
        // never displayed. In this library setGone(id, true) makes the view visible and false
        // makes it GONE.
        if (!TextUtils.isEmpty(item?.groomPhone)) {
            helper?.setGone(R.id.rl_groom, true)
            helper?.setText(R.id.tv_groom_name, item?.groomName)
            helper?.setText(R.id.tv_groom_phone, item?.groomPhone)
        } else {
            helper?.setGone(R.id.rl_groom, false)
        }

        // Same rule for the bride: an empty or null bridePhone hides the whole row regardless of
        // brideName.
        if (!TextUtils.isEmpty(item?.bridePhone)) {
            helper?.setGone(R.id.rl_bride, true)
            helper?.setText(R.id.tv_bride_name, item?.brideName)
            helper?.setText(R.id.tv_bride_phone, item?.bridePhone)
        } else {
            helper?.setGone(R.id.rl_bride, false)
        }

        //如果是婚纱进行设置
        if ("婚纱" == SpUtils.getString(mContext, "identityName", "")) {
            // Reached when the identity saved under the "identityName" preference equals "婚纱"; a
            // missing preference defaults to an empty string and takes the else path. This check
            // takes priority over the type, so only block 5 shows, though the type-based button
            // styling below still applies.
            llLocation1?.visibility = View.GONE
            llLocation2?.visibility = View.GONE
            llLocation3?.visibility = View.GONE
            llLocation4?.visibility = View.GONE
            llLocation5?.visibility = View.VISIBLE
            helper?.run {
                // Block 5 reuses r_WeddingDate for its date and fills the shared tv_have_payed
                // field with eMoney.
                setText(R.id.tv_dress_time, item?.r_WeddingDate)
                setText(R.id.tv_have_payed, item?.eMoney)
            }
        } else {
            // Types 0–2 and 5–8 and types 4 and 9–12 both show blocks 1 and 2; they differ only in
            // which date field feeds tv_time. Type 3 shows blocks 3 and 4 instead. Any other type,
            // including null, changes no block visibility, so the row keeps whatever the previous
            // binding left.
            val t = item?.type
            if ((t == 0) or (t == 1) or (t == 2) or (t == 5) or (t == 6) or (t == 7) or (t == 8)) {
                llLocation1?.visibility = View.VISIBLE
                llLocation2?.visibility = View.VISIBLE
                llLocation3?.visibility = View.GONE
                llLocation4?.visibility = View.GONE
                llLocation5?.visibility = View.GONE
                helper?.run {
                    // This group reads weddingDate, while the group for types 4 and 9–12 reads
                    // r_WeddingDate.
                    setText(R.id.tv_time, item?.weddingDate)//婚宴时间
                    // Kotlin string templates print null as "null", so a missing mealMoney shows
                    // "null/桌". With mealMoney 1888 and tableNumber 20, the two fields read
                    // "1888/桌" and "20桌".
                    setText(R.id.tv_mealmark, "${item?.mealMoney}/桌")//价格
                    setText(R.id.tv_table_num, "${item?.tableNumber}桌")//桌数
                    setText(R.id.tv_have_payed, item?.eMoney)
                }
            } else if (t == 3) {
                llLocation1?.visibility = View.GONE
                llLocation2?.visibility = View.GONE
                llLocation3?.visibility = View.VISIBLE
                llLocation4?.visibility = View.VISIBLE
                llLocation5?.visibility = View.GONE
                helper?.run {
                    // Type 3 sets only the payment amount and time. The date, price and table
                    // fields are hidden but not cleared, so they keep older text.
                    setText(R.id.tv_money_pay, item?.t_PayAmount)
                    setText(R.id.tv_time_pay, item?.t_PayTime)
                }
            } else if ((t == 4) or (t == 9) or (t == 10) or (t == 11) or (t == 12)) {
                llLocation1?.visibility = View.VISIBLE
                llLocation2?.visibility = View.VISIBLE
                llLocation3?.visibility = View.GONE
                llLocation4?.visibility = View.GONE
                llLocation5?.visibility = View.GONE
                helper?.run {
                    // Same fields as the first group, but the date comes from r_WeddingDate.
                    setText(R.id.tv_time, item?.r_WeddingDate)
                    setText(R.id.tv_mealmark, "${item?.mealMoney}/桌")//价格
                    setText(R.id.tv_table_num, "${item?.tableNumber}桌")//桌数
                    setText(R.id.tv_have_payed, item?.eMoney)
                }
            }
        }

        // Button styling depends only on type and is independent of the identity check above.
        // Types 0, 3, 4, 5, 6 and 9 use bg_voucher_item; types 1, 2, 7, 8, 10, 11 and 12 use
        // bg_cancel_item with the gray reject button and a shared agree style. A null type or one
        // outside 0–12 matches no branch and leaves the background, labels and colors from the
        // previously bound item.
        when (item?.type) {
            // Types 0 and 9 produce the same pair of buttons, 拒绝 and 接单, with identical colors and
            // backgrounds; type 9 only sets them in a different order.
            0 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_voucher_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝")
                helper?.setText(R.id.btn_agree, "接单")
                helper?.setTextColor(R.id.btn_reject, Color.parseColor("#E5A10D"))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_yellow_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#FC285F"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hall_detail_red_14)
            }
            // Types 1, 2, 7, 8, 10, 11 and 12 share one style and differ only in the reject
            // button's text; in all of them the agree button reads 删除消息.
            1 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_cancel_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已拒绝")
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_reject, ContextCompat.getColor(mContext,
                    R.color.textGray))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_gray_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#9D7957"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hese_14)
            }
            2 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_cancel_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已取消")
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_reject, ContextCompat.getColor(mContext,
                    R.color.textGray))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_gray_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#9D7957"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hese_14)
            }
            // Type 3 hides the reject button and leaves its text and colors unset; only the agree
            // button shows, labelled 知道了.
            3 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_voucher_item)
                helper?.setGone(R.id.btn_reject, false)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_agree, "知道了")
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#FC285F"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hall_detail_red_14)
            }
            // Type 4 is the mirror case: only the reject button shows, labelled 收到, and the agree
            // button is hidden without being restyled.
            4 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_voucher_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, false)
                helper?.setText(R.id.btn_reject, "收到")
                helper?.setTextColor(R.id.btn_reject, Color.parseColor("#E5A10D"))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_yellow_14)
            }
            // Type 5 uses the same colors and backgrounds as type 0, with the labels 拒绝退款 on the
            // reject button and 同意退款 on the agree button.
            5 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_voucher_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝退款")
                helper?.setText(R.id.btn_agree, "同意退款")
                helper?.setTextColor(R.id.btn_reject, Color.parseColor("#E5A10D"))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_yellow_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#FC285F"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hall_detail_red_14)
            }
            // Here 同意退款 is placed on btn_reject, so a tap on it reaches the child-click listener
            // under the btn_reject id, not btn_agree. The agree button becomes 删除消息.
            6 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_voucher_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "同意退款")
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_reject, Color.parseColor("#E5A10D"))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_yellow_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#FC285F"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hall_detail_red_14)
            }
            7 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_cancel_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝退款")
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_reject, ContextCompat.getColor(mContext,
                    R.color.textGray))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_gray_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#9D7957"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hese_14)
            }
            // Types 8 and 10 are styled identically, both labelling the reject button 已接收.
            8 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_cancel_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已接收")
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_reject, ContextCompat.getColor(mContext,
                    R.color.textGray))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_gray_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#9D7957"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hese_14)
            }
            9 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_voucher_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝")
                helper?.setTextColor(R.id.btn_reject, Color.parseColor("#E5A10D"))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_yellow_14)
                helper?.setText(R.id.btn_agree, "接单")
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#FC285F"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hall_detail_red_14)
            }
            10 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_cancel_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已接收")
                helper?.setTextColor(R.id.btn_reject, ContextCompat.getColor(mContext,
                    R.color.textGray))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_gray_14)
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#9D7957"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hese_14)
            }
            11 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_cancel_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已拒绝")
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_reject, ContextCompat.getColor(mContext,
                    R.color.textGray))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_gray_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#9D7957"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hese_14)
            }
            // Type 12 is the last handled value; its gray reject button reads 婚庆取消, with the same
            // delete-message agree button as the other bg_cancel_item types.
            12 -> {
                helper?.itemView?.setBackgroundResource(R.drawable.bg_cancel_item)
                helper?.setGone(R.id.btn_reject, true)
                helper?.setGone(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "婚庆取消")
                helper?.setText(R.id.btn_agree, "删除消息")
                helper?.setTextColor(R.id.btn_reject, ContextCompat.getColor(mContext,
                    R.color.textGray))
                helper?.setBackgroundRes(R.id.btn_reject, R.drawable.bg_btn_line_gray_14)
                helper?.setTextColor(R.id.btn_agree, Color.parseColor("#9D7957"))
                helper?.setBackgroundRes(R.id.btn_agree, R.drawable.bg_btn_line_hese_14)
            }
        }
    }

}
