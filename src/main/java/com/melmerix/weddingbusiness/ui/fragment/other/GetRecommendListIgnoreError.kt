/*
 * Error callback that discards every Throwable it receives.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

object GetRecommendListIgnoreError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
