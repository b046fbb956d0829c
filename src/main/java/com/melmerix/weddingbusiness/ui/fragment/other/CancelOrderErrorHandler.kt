package com.melmerix.weddingbusiness.ui.fragment.other

internal object CancelOrderErrorHandler : (Throwable) -> Unit {
    /**
     * This has no effect, so a failed cancel request ends silently.
     */
    override fun invoke(it: Throwable) {
        // Errors of this request are ignored.
    }
}
