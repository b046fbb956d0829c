/*
 * Error handler that discards each Throwable it receives without any action.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal object PeopleListErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
