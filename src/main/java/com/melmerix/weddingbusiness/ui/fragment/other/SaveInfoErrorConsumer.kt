/*
 * RxJava error consumer forwarding each non-null throwable to the optional error function; null is
 * ignored.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import io.reactivex.functions.Consumer

class SaveInfoErrorConsumer<T>(private val error:((Throwable)->Unit)?):Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        t?.let { error?.invoke(it) }
    }
}
