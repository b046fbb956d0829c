/*
 * Error callback that discards every Throwable it receives.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

object CancelOrderIgnoreError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
