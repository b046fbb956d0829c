/*
 * Confirm action that calls the activity's agreeOrRejectCashBack with the intent's orderId extra
 * and "0"; the agree actions pass "1" instead.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal class RejectCashBackFirstAction(
    private val listener: CancelOrCashBackClickListener
) : () -> Unit {

    override fun invoke() {
        listener.activity.agreeOrRejectCashBack(listener.activity.intent.getStringExtra("orderId") , "0")
    }

}
