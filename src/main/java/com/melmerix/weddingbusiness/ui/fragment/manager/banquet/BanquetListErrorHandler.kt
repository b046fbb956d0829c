/*
 * Error callback that accepts any throwable and takes no action.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal object BanquetListErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
