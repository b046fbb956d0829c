package com.melmerix.weddingbusiness.ui.activity.order

/**
 * A Throwable callback that does nothing, so every error passed in is discarded.
 */
object FacStaffErrorHandler:(Throwable)->Unit{
    override fun invoke(e: Throwable) {
       // errors are ignored
    }
}
