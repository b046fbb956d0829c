/*
 * Confirm action with the same body as CancelOrderFirstAction: it passes the intent's orderId
 * extra to cancelOrder.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal class CancelOrderSecondAction(
    private val listener: CancelOrCashBackClickListener
) : () -> Unit {

    override fun invoke() {
        listener.activity.cancelOrder(listener.activity.intent.getStringExtra("orderId"))
    }

}
