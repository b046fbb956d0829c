/*
 * Error function object whose invoke receives a throwable and returns without acting on it.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

object SaveInfoErrorHandler:(Throwable)->Unit {
    override fun invoke(it: Throwable) {

    }
}
