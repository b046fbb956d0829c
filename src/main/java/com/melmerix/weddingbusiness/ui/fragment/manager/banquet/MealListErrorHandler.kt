/*
 * Error callback whose body is empty, so errors are dropped.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

internal object MealListErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
