/*
 * Shows each hall order string, given as comma-separated type, name and duration, in three text
 * views.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

class HallOrderAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_banquet_detail_customer) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // For example, "A,,2h" splits into three parts and sets type and duration; an empty part
        // leaves that view's text as it was.
        val ss = item.split(",").toTypedArray()
        if (!TextUtils.isEmpty(ss[0])) helper.setText(R.id.type, ss[0])
        if (!TextUtils.isEmpty(ss[1])) helper.setText(R.id.name, ss[1])
        if (!TextUtils.isEmpty(ss[2])) helper.setText(R.id.duration, ss[2])
    }
}
