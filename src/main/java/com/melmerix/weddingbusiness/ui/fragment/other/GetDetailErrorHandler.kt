/*
 * Error callback that hands every Throwable to ExceptionHandle.handleException rather than
 * discarding it.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import com.fenvario.wx.library.net.ExceptionHandle

object GetDetailErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ExceptionHandle.handleException(throwable)
    }
}
