/*
 * Adapts an optional error callback to an RxJava Consumer; with a null callback, errors are
 * dropped.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import io.reactivex.functions.Consumer

class CancelOrderErrorConsumer<T>(private val error: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        error?.invoke(t)
    }
}
