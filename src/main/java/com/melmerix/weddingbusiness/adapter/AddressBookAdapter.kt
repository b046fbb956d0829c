/*
 * Shows contact groups, each as an optional group-name header above a nested list of contacts run
 * by AddressBookChildAdapter. Tapping a contact opens ModifySupplierActivity with that contact and
 * its group name, and tapping its check icon toggles its selection in place. Select-all,
 * unselect-all and selectItem walk every contact in every group. Selection therefore lives in the
 * data beans rather than the views, and it survives rebinding.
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
import com.melmerix.weddingbusiness.ui.activity.other.AddressBookActivity
import com.melmerix.weddingbusiness.ui.activity.other.ModifySupplierActivity
import org.jetbrains.anko.startActivity

class AddressBookAdapter : BaseQuickAdapter<ContractListBean.ResultBean, BaseViewHolder>(R.layout.item_address_book) {


    override fun convert(helper: BaseViewHolder?, item: ContractListBean.ResultBean?) {
        val tvType = helper?.getView<TextView>(R.id.tv_name)
        // A group whose groupId is null or empty gets no header.
        if (TextUtils.isEmpty(item?.groupId)) {
            tvType?.visibility = View.GONE
        } else {
            tvType?.visibility = View.VISIBLE
            tvType?.text = item?.groupName
        }
        // Every bind builds a new child adapter and layout manager; vertical scrolling is turned
        // off so the outer list does all the scrolling.
        val mAdapter = AddressBookChildAdapter()
        val rvDetail = helper?.getView<RecyclerView>(R.id.rv_detail)
        rvDetail?.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvDetail?.adapter = mAdapter
        mAdapter.setNewData(item?.data)
        // The cast requires the adapter's context to be an AddressBookActivity; the extras are
        // keyed "ContractListBean" and "groupName".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            (mContext as AddressBookActivity).startActivity<ModifySupplierActivity>("ContractListBean" to mAdapter.data[position],"groupName" to item?.groupName)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_check -> {
                    mAdapter.updateState(position)
                }
            }
        }
    }
    /**
     * 设置全选
     */
    fun selectAllClick() {
        mData.forEach {
            it.data.forEach {
                if (!it.isCheck) {
                    it.isCheck = true
                }
            }
        }
        // One full refresh rebinds every group, and each rebind builds child lists that read the
        // updated isCheck flags.
        notifyDataSetChanged()
    }

    /**
     * 设置取消全选
     */
    fun unSelectAllClick() {
        mData.forEach {
            it.data.forEach {
                if (it.isCheck) {
                    it.isCheck = false
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 获取选中的item
     */
    val selectItem: String get() {
        // Builds the list with a leading comma and then drops that comma: checked ids 3 and 7 give
        // ",3,7" and then "3,7", and with nothing checked the result is "".
        var sb = StringBuilder()
        mData.forEach {
            it.data.forEach {
                if (it.isCheck) {
                    sb.append(",")
                    sb.append(it.id)
                }
            }
        }
        val idList = sb.toString()
        val substring = if (idList.isNotEmpty()) {
            sb.toString().substring(1, sb.toString().length)
        } else {
            ""
        }
        return substring
    }

}
