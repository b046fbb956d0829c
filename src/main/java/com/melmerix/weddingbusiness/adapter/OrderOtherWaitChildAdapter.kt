/*
 * Binds one `DataBean` into a child row of the pending-order list. Bride and groom rows appear
 * only when that person's phone is non-empty. The stored `identityName` preference picks the
 * detail section: "婚纱" always shows section 5, and any other identity picks sections by
 * `item.type`. A second `when` on `type` then sets which action buttons show and their labels.
 * Clicks on `btn_reject` and `btn_agree` are only registered here; whatever listener the owning
 * adapter sets handles them.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderWaitBean.ResultBean.DataBean

class OrderOtherWaitChildAdapter : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_order_other_wait_child) {
    override fun convert(helper: BaseViewHolder?, item: DataBean?) {
        // The five `ll_location_*` blocks are alternative detail sections; each branch below sets
        // all five, so a recycled row never keeps a section from its previous item.
        val ll_location_1 = helper?.getView<LinearLayout>(R.id.ll_location_1)
        val ll_location_2 = helper?.getView<LinearLayout>(R.id.ll_location_2)
        val ll_location_3 = helper?.getView<LinearLayout>(R.id.ll_location_3)
        val ll_location_4 = helper?.getView<LinearLayout>(R.id.ll_location_4)
        val ll_location_5 = helper?.getView<LinearLayout>(R.id.ll_location_5)
        // Registering these ids routes button taps to the adapter's item-child click listener
        // instead of the row click.
        helper?.addOnClickListener(R.id.btn_reject)
        helper?.addOnClickListener(R.id.btn_agree)
        // The phone, not the name, decides visibility, so a name with an empty or null phone stays
        // hidden.
        if (!TextUtils.isEmpty(item?.groomPhone)) {
            helper?.setVisible(R.id.rl_groom, true)
            helper?.setText(R.id.tv_groom_name, item?.groomName)
            helper?.setText(R.id.tv_groom_phone, item?.groomPhone)
        } else {
            helper?.setVisible(R.id.rl_groom, false)
        }
        if (!TextUtils.isEmpty(item?.bridePhone)) {
            helper?.setVisible(R.id.rl_bride, true)
            helper?.setText(R.id.tv_bride_name, item?.brideName)
            helper?.setText(R.id.tv_bride_phone, item?.bridePhone)
        } else {
            helper?.setVisible(R.id.rl_bride, false)
        }
        // Read from shared preferences on every bind, so a change to the stored identity shows on
        // the next rebind without a new adapter; a missing key compares against the default "" and
        // falls to the `type` branch.
        if ("婚纱" == SpUtils.getString(mContext, "identityName", "")) {
            ll_location_1?.visibility = View.GONE
            ll_location_2?.visibility = View.GONE
            ll_location_3?.visibility = View.GONE
            ll_location_4?.visibility = View.GONE
            ll_location_5?.visibility = View.VISIBLE
            helper?.setText(R.id.tv_dress_time, item?.r_WeddingDate)
            helper?.setText(R.id.tv_have_payed, item?.eMoney)
        } else {
            // Types 0–2, 4–12 show the wedding-date/table sections 1 and 2, and type 3 shows the
            // payment sections 3 and 4; a null type or one above 12 changes no section, so a
            // recycled row keeps the last bound layout.
            when (item?.type) {
                0, 1, 2, 5, 6, 7, 8 -> {
                    ll_location_1?.visibility = View.VISIBLE
                    ll_location_2?.visibility = View.VISIBLE
                    ll_location_3?.visibility = View.GONE
                    ll_location_4?.visibility = View.GONE
                    ll_location_5?.visibility = View.GONE
                    helper?.setText(R.id.tv_time, item?.r_WeddingDate)
                    // Kotlin templates print a null as "null", so a missing `mealMoney` shows as
                    // "null/桌"; the same holds for `tableNumber`.
                    helper?.setText(R.id.tv_mealmark, "${item?.mealMoney}/桌")
                    helper?.setText(R.id.tv_number, "${item?.tableNumber}桌")
                    helper?.setText(R.id.tv_order_record, item?.eMoney)
                }
                3 -> {
                    ll_location_1?.visibility = View.GONE
                    ll_location_2?.visibility = View.GONE
                    ll_location_3?.visibility = View.VISIBLE
                    ll_location_4?.visibility = View.VISIBLE
                    ll_location_5?.visibility = View.GONE
                    // Type 3 is the only branch that fills the payment amount and time fields.
                    helper?.setText(R.id.tv_money_pay, item?.t_PayAmount)
                    helper?.setText(R.id.tv_time_pay, item?.t_PayTime)
                }
                4, 9, 10, 11, 12 -> {
                    ll_location_1?.visibility = View.VISIBLE
                    ll_location_2?.visibility = View.VISIBLE
                    ll_location_3?.visibility = View.GONE
                    ll_location_4?.visibility = View.GONE
                    ll_location_5?.visibility = View.GONE
                    helper?.setText(R.id.tv_time, item?.r_WeddingDate)
                    helper?.setText(R.id.tv_mealmark, "${item?.mealMoney}/桌")
                    helper?.setText(R.id.tv_number, "${item?.tableNumber}桌")
                    helper?.setText(R.id.tv_order_record, item?.eMoney)
                }
            }
        }
        // Button visibility and labels depend on the message type
        when (item?.type) {
            0 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝")
                helper?.setText(R.id.btn_agree, "接单")
            }
            1 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已拒绝")
                helper?.setText(R.id.btn_agree, "删除消息")
            }
            2 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已取消")
                helper?.setText(R.id.btn_agree, "删除消息")
            }
            3 -> {
                // Type 3 shows a single confirm button; type 4 below is the reverse and shows only
                // the reject-side button.
                helper?.setVisible(R.id.btn_reject, false)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_agree, "知道了")
            }
            4 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, false)
                helper?.setText(R.id.btn_reject, "收到")
            }
            5 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝退款")
                helper?.setText(R.id.btn_agree, "同意退款")
            }
            6 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                // For type 6 the reject-side button carries the agree-refund label, so the button
                // id alone does not tell which action a tap means.
                helper?.setText(R.id.btn_reject, "同意退款")
                helper?.setText(R.id.btn_agree, "删除消息")
            }
            7 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝退款")
                helper?.setText(R.id.btn_agree, "删除消息")
            }
            8 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已接收")
                helper?.setText(R.id.btn_agree, "删除消息")
            }
            9 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "拒绝")
                helper?.setText(R.id.btn_agree, "接单")
            }
            10 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已接收")
                helper?.setText(R.id.btn_agree, "删除消息")

            }
            11 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "已拒绝")
                helper?.setText(R.id.btn_agree, "删除消息")
            }
            12 -> {
                helper?.setVisible(R.id.btn_reject, true)
                helper?.setVisible(R.id.btn_agree, true)
                helper?.setText(R.id.btn_reject, "婚庆取消")
                helper?.setText(R.id.btn_agree, "删除消息")
            }
        }
    }

}
