package com.melmerix.weddingbusiness.ui.activity.order

import io.reactivex.functions.Consumer

/**
 * A null handler makes this consumer drop every error without any effect.
 */
class RecommendListErrorConsumer<in T>(private val error: ((Throwable) -> Unit)?) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        error?.invoke(e)
    }
}
