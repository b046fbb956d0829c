/*
 * Error callback that discards every throwable passed to it, so a failure leaves no trace.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

internal object DressBaseInfoFragmentSaveInfoErrorHandler : Function1<Throwable, Unit> {

    // errors are ignored
    override fun invoke(throwable: Throwable) {

    }
}
