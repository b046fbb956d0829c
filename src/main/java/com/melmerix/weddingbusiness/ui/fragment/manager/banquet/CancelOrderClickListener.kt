/*
 * Turns a tap on the cancel_booking view into a confirmation dialog whose wording and actions
 * depend on that view's current label: cancel order, refund or delete order. Each branch looks up
 * the dialog under one shared tag, detaches any other fragment holding that tag, and then either
 * rewrites the config of the existing ConfirmDialogFragment or adds a new one. Confirming runs
 * ConfirmAction on the activity in every branch; only the refund branch also wires
 * RefuseRefundAction to the negative button.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.view.View
import android.widget.TextView
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment

class CancelOrderClickListener(private val activity: HallOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The label text alone picks the branch, so a label matching none of the three strings
        // makes the tap do nothing.
        if (activity.findViewById<TextView>(R.id.cancel_booking).text.toString() == "取消订单"){
            var fragment = activity.supportFragmentManager.findFragmentByTag("tag_att_confirm_dialog")

            // A fragment under this tag that is not a ConfirmDialogFragment is detached at once,
            // so a new dialog can be added under the same tag below.
            if (fragment != null && fragment !is ConfirmDialogFragment) {
                activity.supportFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            // An existing dialog is reused by swapping in a new config instead of adding a second
            // fragment with the same tag.
            if (fragment is ConfirmDialogFragment) {
                fragment.config = ConfirmDialogFragment.Config().apply {
                    message = "确认取消订单？"
                    positiveText = "确认取消"
                    negativeText = "再考虑一下"
                    positiveListener = ConfirmAction(activity)
                }
            } else {
                activity.supportFragmentManager.beginTransaction().add(ConfirmDialogFragment().apply {
                    config = ConfirmDialogFragment.Config().apply {
                        message = "确认取消订单？"
                        positiveText = "确认取消"
                        negativeText = "再考虑一下"
                        // The qualified reference matters here: inside the fragment's apply block,
                        // a bare activity would resolve to the new Fragment's own activity
                        // property rather than this listener's HallOrderDetailActivity.
                        positiveListener = ConfirmAction(this@CancelOrderClickListener.activity)
                    }
                }, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
            }

        }else if (activity.findViewById<TextView>(R.id.cancel_booking).text.toString() == "退款"){
            var fragment = activity.supportFragmentManager.findFragmentByTag("tag_att_confirm_dialog")

            if (fragment != null && fragment !is ConfirmDialogFragment) {
                activity.supportFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            if (fragment is ConfirmDialogFragment) {
                fragment.config = ConfirmDialogFragment.Config().apply {
                    message = "是否同意退款？"
                    positiveText = "同意退款"
                    negativeText = "拒绝退款"
                    positiveListener = ConfirmAction(activity)
                    // Only the refund dialog sets a negative listener, so rejecting the refund
                    // runs RefuseRefundAction; the other branches set none.
                    negativeListener = RefuseRefundAction(activity)
                }
            } else {
                activity.supportFragmentManager.beginTransaction().add(ConfirmDialogFragment().apply {
                    config = ConfirmDialogFragment.Config().apply {
                        message = "是否同意退款？"
                        positiveText = "同意退款"
                        negativeText = "拒绝退款"
                        positiveListener = ConfirmAction(this@CancelOrderClickListener.activity)
                        negativeListener = RefuseRefundAction(this@CancelOrderClickListener.activity)
                    }
                }, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
            }
        }else if (activity.findViewById<TextView>(R.id.cancel_booking).text.toString() == "删除订单"){
            var fragment = activity.supportFragmentManager.findFragmentByTag("tag_att_confirm_dialog")

            if (fragment != null && fragment !is ConfirmDialogFragment) {
                activity.supportFragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            if (fragment is ConfirmDialogFragment) {
                fragment.config = ConfirmDialogFragment.Config().apply {
                    message = "确认删除订单？"
                    positiveText = "确认删除"
                    negativeText = "再考虑一下"
                    positiveListener = ConfirmAction(activity)
                }
            } else {
                activity.supportFragmentManager.beginTransaction().add(ConfirmDialogFragment().apply {
                    config = ConfirmDialogFragment.Config().apply {
                        message = "确认删除订单？"
                        positiveText = "确认删除"
                        negativeText = "再考虑一下"
                        positiveListener = ConfirmAction(this@CancelOrderClickListener.activity)
                    }
                }, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
            }
        }
    }

}
