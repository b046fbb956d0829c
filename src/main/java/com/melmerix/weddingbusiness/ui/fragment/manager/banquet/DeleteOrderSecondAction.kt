/*
 * Confirm action with the same body as DeleteOrderFirstAction: it passes the intent's orderId
 * extra to deleteOrder.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal class DeleteOrderSecondAction(
    private val listener: CancelOrCashBackClickListener
) : () -> Unit {

    override fun invoke() {
        listener.activity.deleteOrder(listener.activity.intent.getStringExtra("orderId"))
    }

}
