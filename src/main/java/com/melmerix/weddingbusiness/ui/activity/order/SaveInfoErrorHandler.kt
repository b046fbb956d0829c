package com.melmerix.weddingbusiness.ui.activity.order

/**
 * A Throwable callback that does nothing, so any error handed to it is discarded.
 */
object SaveInfoErrorHandler : (Throwable)->Unit{
    override fun invoke(it: Throwable) {
       // errors are ignored
    }
}
