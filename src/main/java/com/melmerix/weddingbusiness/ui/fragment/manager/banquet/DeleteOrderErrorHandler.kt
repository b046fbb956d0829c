/*
 * Singleton error handler whose invoke returns without acting on the Throwable.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

/**
 * 删除订单的提交异常处理
 *
 * Error的异常处理
 *
 */
internal object DeleteOrderErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
    }

}
