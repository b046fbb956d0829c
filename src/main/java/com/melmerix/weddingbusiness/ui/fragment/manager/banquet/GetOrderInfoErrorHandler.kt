/*
 * Singleton error handler whose invoke returns without acting on the Throwable.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

/**
 * 获取订单信息的异常捕获
 *
 * Error的异常处理
 *
 */
internal object GetOrderInfoErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
    }

}
