/*
 * Adapts an optional Kotlin error callback to an RxJava Consumer; with a null callback, errors are
 * dropped.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import io.reactivex.functions.Consumer

class SaveDataRequestConsumer<T>(private val error: ((Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        error?.invoke(t!!)
    }
}
