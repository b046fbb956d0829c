/*
 * Lists searched businesses, each row holding a nested list of its banquet halls. Binding a row
 * fills name, address and head image, then attaches a child adapter for the halls; a tap on a hall
 * is handed off through EventBus and closes the screen.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.event.SelectBanquetEvent
import com.melmerix.weddingbusiness.model.BusinessListBean
import com.melmerix.weddingbusiness.ui.activity.other.BusinessListActivity
import org.greenrobot.eventbus.EventBus

/**
 * @description: 搜索商家
 */
class Search2BusinessAdapter : BaseQuickAdapter<BusinessListBean.ResultBean, BaseViewHolder>(R.layout.item_search_business_2) {

    override fun convert(helper: BaseViewHolder, item: BusinessListBean.ResultBean?) {
        helper.setText(R.id.tv_business_name, item?.hotelName)
        helper.setText(R.id.tv_business_address, item?.address)
        val view = helper.getView<ImageView>(R.id.img_head)
        GlideUtil.display(mContext, item?.headUrl, view)

        val recyclerView = helper.getView<RecyclerView>(R.id.rv_business)
        // A new adapter and layout manager are made on every bind, so a recycled row shows only
        // this business's halls.
        val businessChildAdapter = Search2BusinessChildAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = businessChildAdapter

        // position is the hall's index inside item.banquetData, and the event pairs it with the
        // whole business. The cast requires this adapter's context to be a BusinessListActivity.
        businessChildAdapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(SelectBanquetEvent(position, item))
            (mContext as BusinessListActivity).finish()
        }
        businessChildAdapter.setNewData(item?.banquetData)
    }
}
