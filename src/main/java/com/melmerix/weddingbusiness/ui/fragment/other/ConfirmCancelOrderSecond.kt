/*
 * Positive action set on a newly added confirm dialog; it calls cancelOrder(0), like the
 * reused-dialog variant.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

class ConfirmCancelOrderSecond(val listener: OrderButtonClickListener) : () -> Unit {
    override fun invoke() {
        listener.baseFragment.cancelOrder(0)
    }
}
