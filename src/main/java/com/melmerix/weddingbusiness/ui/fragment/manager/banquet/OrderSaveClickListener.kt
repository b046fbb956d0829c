/*
 * Handles the save tap on the order edit screen by checking and encoding the rows of
 * mOrderAddDingAdapter and mOrderAddWeiAdapter into two strings. If either list has a row missing
 * money or time, it shows a toast and stops. If the banquet id is unchanged, the strings go
 * straight to activity.saveData. Otherwise a ConfirmDialogFragment under tag_att_confirm_dialog
 * asks first, and its positive action calls saveData with the same strings.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment

internal class OrderSaveClickListener(val activity: HallOrderEditActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val linkInfo = StringBuilder()
        val linkWeiInfo = StringBuilder()
        // Each row becomes "money,time", and rows are joined by ";" with no trailing separator.
        // For example, rows (500, t1) and (300, t2) give "500,t1;300,t2". An empty list gives "".
        for (i in 0 until activity.mOrderAddDingAdapter.data.size) {
            val info = activity.mOrderAddDingAdapter.data[i]
            // One blank field aborts the whole save before anything is sent, including rows
            // already encoded.
            if (TextUtils.isEmpty(info.money) || TextUtils.isEmpty(info.time)) {
                val toast =
                    Toast.makeText(activity, "请确保填写了金额和选择了时间", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
            if (i == activity.mOrderAddDingAdapter.data.size - 1) {
                linkInfo.append(info.money).append(",").append(info.time)
            } else {
                linkInfo.append(info.money).append(",").append(info.time).append(";")
            }
        }

        // The second list uses the same encoding and the same abort rule.
        for (i in 0 until activity.mOrderAddWeiAdapter.data.size) {
            val info = activity.mOrderAddWeiAdapter.data[i]
            if (TextUtils.isEmpty(info.money) || TextUtils.isEmpty(info.time)) {
                val toast =
                    Toast.makeText(activity, "请确保填写了金额和选择了时间", Toast.LENGTH_SHORT)
                toast.show()
                return
            }
            if (i == activity.mOrderAddWeiAdapter.data.size - 1) {
                linkWeiInfo.append(info.money).append(",").append(info.time)
            } else {
                linkWeiInfo.append(info.money).append(",").append(info.time).append(";")
            }
        }



        // Changing the banquet hall needs confirmation; keeping the original hall does not.
        if (activity.mOrginBanquetId == activity.mBanquetId) {

            activity.saveData(linkInfo.toString(), linkWeiInfo.toString())

        } else {

            val supportFragmentManager = activity.supportFragmentManager
            val dialog = supportFragmentManager
                .findFragmentByTag("tag_att_confirm_dialog")
            // Another kind of fragment holding the tag is detached, and a fresh confirm dialog is
            // then added under that tag below.
            if (dialog != null && dialog !is ConfirmDialogFragment) {
                supportFragmentManager.beginTransaction().detach(dialog).commitNowAllowingStateLoss()
            }
            // An existing confirm dialog is reused and given a new config, so its positive action
            // saves this click's strings instead of stale ones.
            if (dialog is ConfirmDialogFragment) {
                val config = ConfirmDialogFragment.Config()
                config.message = "修改宴会厅请提前与用户沟通，我们会为用户发修改短信。确认修改宴会厅？"
                config.positiveText = "确认修改"
                config.negativeText = "取消"
                config.positiveListener = {
                    // 确认
                    activity.saveData(linkInfo.toString(), linkWeiInfo.toString())
                }
                dialog.config = config
            } else {
                val transaction = supportFragmentManager.beginTransaction()
                val confirmDialog = ConfirmDialogFragment()
                val config = ConfirmDialogFragment.Config()
                config.message = "修改宴会厅请提前与用户沟通，我们会为用户发修改短信。确认修改宴会厅？"
                config.positiveText = "确认修改"
                config.negativeText = "取消"
                config.positiveListener = {
                    activity.saveData(linkInfo.toString(), linkWeiInfo.toString())
                }
                confirmDialog.config = config
                // commitNowAllowingStateLoss runs the transaction at once and does not throw if
                // the activity state is already saved.
                transaction.add(confirmDialog, "tag_att_confirm_dialog")
                    .commitNowAllowingStateLoss()
            }
        }

    }

}
