package com.melmerix.weddingbusiness.ui.activity.order

/**
 * Shared stateless singleton; passing it as the handler discards every error.
 */
object SaveInfoErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Errors are ignored.
    }
}
