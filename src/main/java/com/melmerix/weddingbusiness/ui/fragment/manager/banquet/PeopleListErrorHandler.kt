/*
 * Error callback that receives a throwable and does nothing with it.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal object PeopleListErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
