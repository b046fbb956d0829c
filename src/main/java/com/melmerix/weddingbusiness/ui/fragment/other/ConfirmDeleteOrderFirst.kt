/*
 * Positive delete action for a reused confirm dialog; it passes 1 to cancelOrder.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

class ConfirmDeleteOrderFirst(val listener: OrderButtonClickListener) : () -> Unit {
    override fun invoke() {
        listener.baseFragment.cancelOrder(1)
    }
}
