/*
 * Wraps an optional lambda as an RxJava error consumer; a null lambda ignores errors.
 */
package com.melmerix.weddingbusiness.ui.fragment.tourist

import io.reactivex.functions.Consumer

class AreaErrorConsumer(private val error: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        error?.invoke(t)
    }

}
