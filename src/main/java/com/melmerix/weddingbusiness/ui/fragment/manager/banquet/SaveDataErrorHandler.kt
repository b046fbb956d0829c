package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

/**
 * It holds no state, so this single instance can serve as the error callback anywhere.
 */
object SaveDataErrorHandler : (Throwable) -> Unit {

    // Save errors are ignored.
    override fun invoke(it: Throwable) {
    }
}
