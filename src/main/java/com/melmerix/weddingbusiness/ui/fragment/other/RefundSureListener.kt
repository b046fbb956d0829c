/*
 * Forwards the refund dialog's confirmation to the fragment's refundOrder, passing the type, the
 * money string and the dialog itself.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.melmerix.weddingbusiness.dialog.OrderCashBackDialogFragment

class RefundSureListener(
    private val listener: OrderButtonClickListener,
    private val fragment: OrderCashBackDialogFragment
) : OrderCashBackDialogFragment.IOnSureClickListener {
    override fun onSure(money: String, type: Int) {
        listener.baseFragment.refundOrder(type, money, fragment)
    }
}
