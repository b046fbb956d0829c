package com.melmerix.weddingbusiness.ui.fragment.other

internal object GetFacStaffErrorHandler : (Throwable) -> Unit {
    /**
     * This has no effect, so a failed staff request ends silently.
     */
    override fun invoke(it: Throwable) {
        // Errors of this request are ignored.
    }
}
