package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

/**
 * The "拒绝退款" button of the refund dialog: rejects the refund (type "1") of the order in the
 * "orderId" extra.
 */
class RefuseRefundAction(private val activity: HallOrderDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.agreeOrRejectCashBack(activity.intent.getStringExtra("orderId"), "1")
    }

}
