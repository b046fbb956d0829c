/*
 * Error handler that ignores every Throwable it is given, doing nothing.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal object SaveDataErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
