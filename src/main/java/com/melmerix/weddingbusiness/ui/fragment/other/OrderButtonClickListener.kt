/*
 * Reacts to the order action button by reading the fragment's mBtnState: 0 asks to cancel, 1 opens
 * a refund dialog and 2 asks to delete. Both confirm dialogs share one tag in the child fragment
 * manager. An existing ConfirmDialogFragment under that tag is reused by swapping its config;
 * otherwise a new one is added synchronously. Confirmations call back into baseFragment, which
 * helper classes reach through this listener. Any other state value does nothing.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.view.View
import androidx.fragment.app.Fragment
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.dialog.OrderCashBackDialogFragment

class OrderButtonClickListener(val baseFragment: BaseInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // mBtnState is read at click time, so the dialog matches the fragment's current state, not
        // its state when the listener was built.
        when (baseFragment.mBtnState) {
            // cancel order
            0 -> {
                val manager = baseFragment.childFragmentManager
                var dialogFragment: Fragment? = manager.findFragmentByTag("tag_att_confirm_dialog")
                // Reuse path: only the config is replaced and no transaction runs, so no second
                // dialog is added under the same tag.
                if (null != dialogFragment && dialogFragment is ConfirmDialogFragment) {
                    dialogFragment.config = ConfirmDialogFragment.Config().apply {
                        message = "是否取消订单？"
                        positiveText = "确认"
                        negativeText = "取消"
                        positiveListener = ConfirmCancelOrderFirst(this@OrderButtonClickListener)
                    }
                } else {
                    // A fragment that holds the tag but is of another type is detached before the
                    // new dialog is added under that tag.
                    dialogFragment?.let {
                        manager.beginTransaction()
                            .detach(it)
                            .commitNowAllowingStateLoss()
                    }

                    dialogFragment = ConfirmDialogFragment().apply {
                        config = ConfirmDialogFragment.Config().apply {
                            message = "是否取消订单？"
                            positiveText = "确认"
                            negativeText = "取消"
                            positiveListener = ConfirmCancelOrderSecond(this@OrderButtonClickListener)
                        }
                    }

                    // commitNowAllowingStateLoss runs the add synchronously and does not throw if
                    // the host state is already saved.
                    manager.beginTransaction()
                        .add(dialogFragment, "tag_att_confirm_dialog")
                        .commitNowAllowingStateLoss()
                }
            }
            // refund
            1 -> {
                val fragment = OrderCashBackDialogFragment()
                // A new refund dialog is created on each click; RefundSureListener forwards its
                // amount and type to the fragment.
                fragment.setOnSureClickListener(RefundSureListener(this, fragment))
                fragment.show(baseFragment.childFragmentManager, "OrderCashBackDialogFragment")
            }
            // delete order
            2 -> {
                val manager = baseFragment.childFragmentManager
                var dialogFragment: Fragment? = manager.findFragmentByTag("tag_att_confirm_dialog")
                // Same reuse-or-add scheme as the cancel branch, with delete texts and delete
                // actions that pass 1 to cancelOrder.
                if (null != dialogFragment && dialogFragment is ConfirmDialogFragment) {
                    dialogFragment.config = ConfirmDialogFragment.Config().apply {
                        message = "是否删除订单？"
                        positiveText = "确认删除"
                        negativeText = "取消"
                        positiveListener = ConfirmDeleteOrderFirst(this@OrderButtonClickListener)
                    }
                } else {
                    dialogFragment?.let {
                        manager.beginTransaction()
                            .detach(it)
                            .commitNowAllowingStateLoss()
                    }
                    dialogFragment = ConfirmDialogFragment().apply {
                        config = ConfirmDialogFragment.Config().apply {
                            message = "是否删除订单？"
                            positiveText = "确认删除"
                            negativeText = "取消"
                            positiveListener = ConfirmDeleteOrderSecond(this@OrderButtonClickListener)
                        }
                    }
                    manager.beginTransaction()
                        .add(dialogFragment, "tag_att_confirm_dialog")
                        .commitNowAllowingStateLoss()
                }
            }
        }
    }

}
