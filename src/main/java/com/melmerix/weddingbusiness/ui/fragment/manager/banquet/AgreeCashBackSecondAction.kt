/*
 * Confirm action with the same body as AgreeCashBackFirstAction: it passes the intent's orderId
 * extra and "1" to agreeOrRejectCashBack.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal class AgreeCashBackSecondAction(
    private val listener: CancelOrCashBackClickListener
) : () -> Unit {

    override fun invoke() {
        listener.activity.agreeOrRejectCashBack(listener.activity.intent.getStringExtra("orderId") , "1")
    }

}
