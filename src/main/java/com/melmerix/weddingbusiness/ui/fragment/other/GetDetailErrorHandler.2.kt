package com.melmerix.weddingbusiness.ui.fragment.other

internal object GetDetailErrorHandler : (Throwable) -> Unit {
    /**
     * This has no effect, so a failed detail request ends silently.
     */
    override fun invoke(it: Throwable) {
        // Errors of this request are ignored.
    }
}
