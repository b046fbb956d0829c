/*
 * Opens a confirm dialog for whichever of cancel, refund or delete the cancel_booking label shows
 * at click time. An existing ConfirmDialogFragment under the shared tag gets a fresh config;
 * otherwise a new one is added at once. dialogConfig builds the wording and the listeners and
 * passes this listener to each action.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.view.View
import android.widget.TextView
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment

/**
 * 取消订单/退款/删除订单按钮的点击事件：按 cancel_booking 当前的文字弹出对应的确认对话框。
 *
 * A confirm dialog already under the shared tag gets the new config with the *First* actions;
 * otherwise a new dialog is added with the *Second* actions. Any other label does nothing.
 */
internal class CancelOrCashBackClickListener(
    internal val activity: HallOrderDetailActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val label = activity.findViewById<TextView>(R.id.cancel_booking).text.toString()
        // Any other label returns before the fragment manager is touched.
        if (label != "取消订单" && label != "退款" && label != "删除订单") return
        val fragMgr = activity.supportFragmentManager
        val oldDialogFrag = fragMgr.findFragmentByTag("tag_att_confirm_dialog")
        if (oldDialogFrag != null && oldDialogFrag !is ConfirmDialogFragment) {
            // A fragment of another type under the tag is detached, so the new dialog can be added
            // under the same tag.
            fragMgr.beginTransaction().detach(oldDialogFrag).commitNowAllowingStateLoss()
        }
        if (oldDialogFrag is ConfirmDialogFragment) {
            oldDialogFrag.config = dialogConfig(label, true)
        } else {
            fragMgr.beginTransaction()
                .add(ConfirmDialogFragment().apply { config = dialogConfig(label, false) }, "tag_att_confirm_dialog")
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * reused picks the First actions for a dialog that already exists and the Second actions for a
     * new one; for example, "退款" on an existing dialog gets AgreeCashBackFirstAction and
     * RejectCashBackFirstAction.
     */
    private fun dialogConfig(label: String, reused: Boolean) = ConfirmDialogFragment.Config().apply {
        val l = this@CancelOrCashBackClickListener
        when (label) {
            "取消订单" -> {
                message = "确认取消订单？"
                positiveText = "确认取消"
                negativeText = "再考虑一下"
                positiveListener = if (reused) CancelOrderFirstAction(l) else CancelOrderSecondAction(l)
            }
            "退款" -> {
                message = "是否同意退款？"
                positiveText = "同意退款"
                negativeText = "拒绝退款"
                positiveListener = if (reused) AgreeCashBackFirstAction(l) else AgreeCashBackSecondAction(l)
                negativeListener = if (reused) RejectCashBackFirstAction(l) else RejectCashBackSecondAction(l)
            }
            else -> {
                // Only 删除订单 reaches this branch, because onClick returns on any other label.
                message = "确认删除订单？"
                positiveText = "确认删除"
                negativeText = "再考虑一下"
                positiveListener = if (reused) DeleteOrderFirstAction(l) else DeleteOrderSecondAction(l)
            }
        }
    }

}
