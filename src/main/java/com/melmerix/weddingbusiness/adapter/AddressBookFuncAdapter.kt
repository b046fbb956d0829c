/*
 * Shows contact groups, each row holding a group title and a nested, non-scrolling list of that
 * group's contacts. Tapping a contact opens ModifySupplierActivity with that contact and its group
 * name as extras.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ContractListBean
import com.melmerix.weddingbusiness.ui.activity.other.AddressBookFuncActivity
import com.melmerix.weddingbusiness.ui.activity.other.ModifySupplierActivity
import org.jetbrains.anko.startActivity

class AddressBookFuncAdapter : BaseQuickAdapter<ContractListBean.ResultBean, BaseViewHolder>(R.layout.item_address_book) {

    override fun convert(helper: BaseViewHolder?, item: ContractListBean.ResultBean?) {
        val tvGroupName = helper?.getView<TextView>(R.id.tv_user_name)
        // TextUtils.isEmpty treats a null item or a null groupId the same as an empty one, so
        // ungrouped entries hide the title even when groupName is set.
        if (TextUtils.isEmpty(item?.groupId)) {
            tvGroupName?.visibility = View.GONE
        } else {
            tvGroupName?.visibility = View.VISIBLE
            tvGroupName?.text = item?.groupName
        }
        // A new child adapter is built on every bind, so a recycled row's nested list always shows
        // this row's contacts rather than the previous row's.
        val mAdapter = AddressBookFuncChildAdapter()
        helper?.getView<RecyclerView>(R.id.rv_detail)?.apply {
            // Vertical scrolling is turned off on the inner list so that scroll gestures go to the
            // outer list.
            layoutManager = object : LinearLayoutManager(mContext) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = mAdapter
        }
        mAdapter.setNewData(item?.data)
        mAdapter.setOnItemClickListener { _, _, position ->
            val groupName = item?.groupName
            // The position counts within this row's child adapter, so the contact comes from
            // mAdapter.data. mContext must be an AddressBookFuncActivity, or the cast below
            // throws.
            val modifySupplier = mAdapter.data[position]
            (mContext as AddressBookFuncActivity).startActivity<ModifySupplierActivity>(
                "ContractListBean" to modifySupplier,
                "groupName" to groupName
            )
        }
    }
}
