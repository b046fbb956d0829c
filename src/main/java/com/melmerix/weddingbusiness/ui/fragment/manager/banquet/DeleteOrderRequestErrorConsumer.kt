/*
 * RxJava error consumer that hands each Throwable to the nullable error callback; with a null
 * callback, nothing happens.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import io.reactivex.functions.Consumer

/**
 * 删除订单的提交异常处理
 *
 * Error的回调消费器
 *
 */
class DeleteOrderRequestErrorConsumer<T>(
    val error: ((Throwable) -> Unit)?
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // 接口调用异常
        this@DeleteOrderRequestErrorConsumer.error?.invoke(error)
    }

}
