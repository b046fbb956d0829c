/*
 * Positive action set on an already-present confirm dialog; it calls cancelOrder(0) on the
 * fragment.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

class ConfirmCancelOrderFirst(val listener: OrderButtonClickListener) : () -> Unit {
    override fun invoke() {
        listener.baseFragment.cancelOrder(0)
    }
}
