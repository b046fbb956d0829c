/*
 * Shows each record group as a date heading over a nested list of its entries, built on every
 * bind. Tapping a child entry opens SureRecordDetailActivity with that entry's id under the "id"
 * extra.
 */
package com.melmerix.weddingbusiness.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SureRecordBean
import com.melmerix.weddingbusiness.ui.activity.partner.SureRecordDetailActivity
import com.melmerix.weddingbusiness.utils.ScrollLinearLayoutManager
import org.jetbrains.anko.startActivity

/**
 * 认定记录
 */
class SureRecordAdapter : BaseQuickAdapter<SureRecordBean.ResultBean, BaseViewHolder>(R.layout.item_sure_record) {
    override fun convert(helper: BaseViewHolder, item: SureRecordBean.ResultBean?) {
        helper.setText(R.id.text1, item?.date)
        val rvChild = helper.getView<RecyclerView>(R.id.rv_real_data)
        // Layout manager, adapter and listener are replaced on each bind, so a recycled holder
        // never keeps the previous group's child list.
        rvChild.layoutManager = ScrollLinearLayoutManager(mContext)
        val mAdapter = SureRecordChildAdapter()
        rvChild.adapter = mAdapter
        // The listener's position indexes the list handed to setNewData below, so it refers to
        // this group's entries.
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            mContext.startActivity<SureRecordDetailActivity>("id" to bean.id)
        }
        mAdapter.setNewData(item?.data)
    }

}
