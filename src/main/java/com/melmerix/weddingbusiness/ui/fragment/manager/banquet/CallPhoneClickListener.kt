/*
 * Lets the user pick one customer from the activity's call list in a single-choice dialog and
 * dials the picked number on confirm, keeping the current pick in activity.number.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog

class CallPhoneClickListener(private val activity: HallOrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val customerArr = Array(activity.mCallPhoneList.size, { i -> activity.mCallPhoneList[i].replace(",", " ") })
        // The first entry is preselected; after commas become spaces, the third space-separated
        // token is taken as the number.
        activity.number = customerArr[0].split(" ")[2]
        AlertDialog.Builder(activity).setTitle("选择客户").setSingleChoiceItems(customerArr, 0, DialogInterface.OnClickListener { _, which -> activity.number = customerArr[which].split(" ")[2] })
                .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ ->

                    if (TextUtils.isDigitsOnly(activity.number)) {
                        activity.call(activity.number)
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show()
    }
}
