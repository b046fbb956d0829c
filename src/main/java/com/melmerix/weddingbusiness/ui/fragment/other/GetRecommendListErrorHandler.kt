package com.melmerix.weddingbusiness.ui.fragment.other

internal object GetRecommendListErrorHandler : (Throwable) -> Unit {

    /**
     * This has no effect, so a failed list request ends silently.
     */
    override fun invoke(it: Throwable) {
        // Errors of this request are ignored.
    }

}
