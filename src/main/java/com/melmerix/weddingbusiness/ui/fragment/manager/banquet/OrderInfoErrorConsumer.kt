/*
 * Routes a stream error to the optional callback, and does nothing without one.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import io.reactivex.functions.Consumer

class OrderInfoErrorConsumer<T>(private val error: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable) = error?.invoke(t) ?: Unit
}
