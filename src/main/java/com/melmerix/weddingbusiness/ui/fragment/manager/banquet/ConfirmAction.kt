package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.widget.TextView
import com.melmerix.weddingbusiness.R

/**
 * The confirm button of [CancelOrderClickListener]'s dialog: does what the current cancel_booking
 * label offers, for the order in the "orderId" extra. "退款" agrees to the refund (type "0").
 */
class ConfirmAction(private val activity: HallOrderDetailActivity) : () -> Unit {

    override fun invoke() {
        val orderId = activity.intent.getStringExtra("orderId")
        when (activity.findViewById<TextView>(R.id.cancel_booking).text.toString()) {
            "取消订单" -> activity.cancelOrder(orderId)
            "退款" -> activity.agreeOrRejectCashBack(orderId, "0")
            "删除订单" -> activity.deleteOrder(orderId)
        }
    }

}
