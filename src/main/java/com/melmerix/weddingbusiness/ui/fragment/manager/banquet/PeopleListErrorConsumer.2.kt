package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import io.reactivex.functions.Consumer

/**
 * Forwards errors to the callback; with no callback they are dropped.
 */
class PeopleListErrorConsumer(val error: ((e: Throwable) -> Unit)?) : Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        error?.let {
            // With a callback set, a null error throws here.
            it(e!!)
        }
    }

}
