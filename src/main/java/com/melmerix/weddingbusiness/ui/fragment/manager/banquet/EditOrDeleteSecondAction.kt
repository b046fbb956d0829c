/*
 * Passes the orderId extra from the listener activity's intent to deleteOrder; its body matches
 * EditOrDeleteFirstAction, and only the dialog path that uses it differs.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

/**
 * 删除订单弹窗的确定事件
 *
 * 用于 [EditOrDeleteClickListener] 中新建确认对话框时。
 *
 * @param listener
 * @constructor
 */
internal class EditOrDeleteSecondAction(
    private val listener: EditOrDeleteClickListener
) : () -> Unit {

    override fun invoke() {
        listener.activity.deleteOrder(listener.activity.intent.getStringExtra("orderId"))
    }

}
