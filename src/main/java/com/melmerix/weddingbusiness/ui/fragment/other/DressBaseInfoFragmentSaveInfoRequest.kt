/*
 * Adapts an optional Kotlin error lambda to an RxJava Consumer; a null lambda silently drops
 * errors.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import io.reactivex.functions.Consumer

class DressBaseInfoFragmentSaveInfoRequest<T> (
    private val error: ((Throwable) -> Unit)?
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        // The !! throws if a null throwable arrives while a lambda is set.
        error?.invoke(throwable!!)
    }
}
