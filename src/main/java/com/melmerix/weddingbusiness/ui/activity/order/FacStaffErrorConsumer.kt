/*
 * Wraps an optional Throwable callback as an RxJava Consumer. If the callback is null, errors are
 * dropped.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import io.reactivex.functions.Consumer

class FacStaffErrorConsumer<T>(private val error: ((Throwable) -> Unit)?) :Consumer<Throwable>{
    override fun accept(e: Throwable) {
        error?.invoke(e)
    }

}
