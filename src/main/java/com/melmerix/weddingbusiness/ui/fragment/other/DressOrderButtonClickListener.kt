/*
 * Turns a click on the order button into one of three dialogs, chosen by the fragment's mBtnState:
 * 0 asks to cancel the order, 1 opens the cash-back dialog, and 2 asks to delete the order; any
 * other value does nothing. Both confirm prompts use the tag tag_att_confirm_dialog in the child
 * fragment manager, so an existing ConfirmDialogFragment under that tag gets a new config instead
 * of a second one being added. Confirming calls cancelOrder with 0 to cancel or 1 to delete, and
 * the cash-back dialog passes its amount and type to refundOrder.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.view.View
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.dialog.OrderCashBackDialogFragment

internal class DressOrderButtonClickListener(private val dressBaseInfoFragment: DressBaseInfoFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (dressBaseInfoFragment.mBtnState == 0) {
            val childFragmentManager = dressBaseInfoFragment.childFragmentManager
            val findFragmentByTag = childFragmentManager.findFragmentByTag("tag_att_confirm_dialog")
            // A fragment of another type under this tag is detached before a ConfirmDialogFragment
            // is added with the same tag; commitNowAllowingStateLoss runs the transaction at once
            // and does not throw if the fragment's state is already saved.
            if (findFragmentByTag != null && findFragmentByTag !is ConfirmDialogFragment) {
                childFragmentManager.beginTransaction().detach(findFragmentByTag)
                    .commitNowAllowingStateLoss()
            }
            // A reused dialog only has its config replaced, so its message and positive action
            // switch to cancelling with 0.
            if (findFragmentByTag is ConfirmDialogFragment) {
                findFragmentByTag.config = (ConfirmDialogFragment.Config().apply {
                    message = "是否取消订单？"
                    positiveText = "确认"
                    negativeText = "取消"
                    positiveListener = {
                        dressBaseInfoFragment.cancelOrder(0)
                    }
                })
            } else {
                childFragmentManager.beginTransaction()
                    .add(
                        ConfirmDialogFragment().apply {
                            config = (ConfirmDialogFragment.Config().apply {
                                message = "是否取消订单？"
                                positiveText = "确认"
                                negativeText = "取消"
                                positiveListener = {
                                    dressBaseInfoFragment.cancelOrder(0)
                                }
                            })
                        }, "tag_att_confirm_dialog"
                    ).commitNowAllowingStateLoss()
            }
        } else if (dressBaseInfoFragment.mBtnState == 1) {
            val dialogFragment = OrderCashBackDialogFragment()
            // The listener captures dialogFragment, so refundOrder receives the same instance that
            // is shown below.
            dialogFragment.setOnSureClickListener(object :
                OrderCashBackDialogFragment.IOnSureClickListener {
                override fun onSure(money: String, type: Int) {
                    dressBaseInfoFragment.refundOrder(type, money, dialogFragment)
                }
            })
            dialogFragment.show(
                dressBaseInfoFragment.childFragmentManager,
                "OrderCashBackDialogFragment"
            )
        } else if (dressBaseInfoFragment.mBtnState == 2) {
            val childFragmentManager = dressBaseInfoFragment.childFragmentManager
            val findFragmentByTag = childFragmentManager.findFragmentByTag("tag_att_confirm_dialog")
            // Same tag handling as the cancel branch, so one confirm dialog serves both the cancel
            // and the delete prompt.
            if (findFragmentByTag != null && findFragmentByTag !is ConfirmDialogFragment) {
                childFragmentManager.beginTransaction().detach(findFragmentByTag)
                    .commitNowAllowingStateLoss()
            }
            if (findFragmentByTag is ConfirmDialogFragment) {
                findFragmentByTag.config = (ConfirmDialogFragment.Config().apply {
                    message = "是否删除订单？"
                    positiveText = "确认删除"
                    negativeText = "取消"
                    positiveListener = {
                        dressBaseInfoFragment.cancelOrder(1)
                    }
                })
            } else {
                childFragmentManager.beginTransaction()
                    .add(
                        ConfirmDialogFragment().apply {
                            // The delete prompt passes 1 to cancelOrder, which is the only
                            // difference in action from the cancel prompt's 0.
                            config = (ConfirmDialogFragment.Config().apply {
                                message = "是否删除订单？"
                                positiveText = "确认删除"
                                negativeText = "取消"
                                positiveListener = {
                                    dressBaseInfoFragment.cancelOrder(1)
                                }
                            })
                        }, "tag_att_confirm_dialog"
                    ).commitNowAllowingStateLoss()
            }
        }
    }
}
