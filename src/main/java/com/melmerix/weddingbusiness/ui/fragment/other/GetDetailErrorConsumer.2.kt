package com.melmerix.weddingbusiness.ui.fragment.other

import io.reactivex.functions.Consumer

/**
 * Forwards each RxJava error to the given callback. A null callback drops the error.
 */
internal class GetDetailErrorConsumer<in T>(
    private val error: ((Throwable) -> Unit)?
): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        error?.invoke(e)
    }

}
