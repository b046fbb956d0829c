/*
 * Handles taps on the detail screen's edit view, where the view's label picks the mode. In edit
 * mode it opens HallOrderEditActivity with the same orderId and finishes the detail screen.
 * Otherwise it shows a delete confirmation under the tag "tag_att_confirm_dialog". It either
 * updates the config of an existing ConfirmDialogFragment or adds a new one, and the positive
 * button then calls deleteOrder through an EditOrDelete action.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.view.View
import android.widget.TextView
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import org.jetbrains.anko.startActivity

/**
 * 编辑按钮的点击事件：处于“编辑”状态时打开编辑页，否则弹出删除订单的确认对话框
 */
internal class EditOrDeleteClickListener(
    internal val activity: HallOrderDetailActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val editVT = activity.findViewById<TextView>(R.id.edit)

        // The label text works as the mode flag, so any text other than exactly "编辑" leads to the
        // delete path.
        if (editVT.text.toString() == "编辑") {
            activity.startActivity<HallOrderEditActivity>(
                "orderId" to activity.intent.getStringExtra("orderId")
            )
            activity.finish()
            return
        }
        val fragMgr = activity.supportFragmentManager
        val oldDialogFrag =
            fragMgr.findFragmentByTag("tag_att_confirm_dialog")

        // A fragment of another type held under the dialog tag is detached at once, before a new
        // dialog is added with that tag.
        if (oldDialogFrag != null && oldDialogFrag !is ConfirmDialogFragment) {
            fragMgr.beginTransaction()
                .detach(oldDialogFrag)
                .commitNowAllowingStateLoss()
        }

        // An existing dialog only gets a new config here, and no fragment transaction runs on this
        // path.
        if (oldDialogFrag is ConfirmDialogFragment) {
            oldDialogFrag.config = ConfirmDialogFragment.Config().apply {
                message = "确认删除订单？"
                positiveText = "确认删除"
                negativeText = "再考虑一下"
                positiveListener = EditOrDeleteFirstAction(this@EditOrDeleteClickListener)
            }
        } else {
            fragMgr.beginTransaction()
                .add(
                    ConfirmDialogFragment().apply {
                        config = ConfirmDialogFragment.Config().apply {
                            message = "确认删除订单？"
                            positiveText = "确认删除"
                            negativeText = "再考虑一下"
                            positiveListener = EditOrDeleteSecondAction(this@EditOrDeleteClickListener)
                        }
                    },
                    "tag_att_confirm_dialog"
                )
                .commitNowAllowingStateLoss()
        }
    }

}
