/*
 * RxJava error consumer passing each non-null throwable to the optional error function, ignoring
 * null input.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import io.reactivex.functions.Consumer

class GetBusinessListErrorConsumer<T>(private val error:((Throwable)->Unit)?):Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        t?.let { error?.invoke(it) }
    }
}
