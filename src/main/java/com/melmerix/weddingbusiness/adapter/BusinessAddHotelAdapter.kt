/*
 * Shows each hotel with its name, address, edit and delete buttons, plus a nested list of its
 * banquet entries drawn by BusinessAddHotelChildAdapter.
 */
package com.melmerix.weddingbusiness.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BusinessAddHotelBean

/**
 * 店铺管理  -新增页面 方案行recyclerview
 */
class BusinessAddHotelAdapter : BaseQuickAdapter<BusinessAddHotelBean.ResultBean, BaseViewHolder>(R.layout.item_business_add_hotel){


    /**
     * Edit and delete taps are reported through the adapter's item-child click listener along with
     * this row's position.
     */
    override fun convert(helper: BaseViewHolder, item: BusinessAddHotelBean.ResultBean?) {
        helper.setText(R.id.tv_business_name, item?.hotelName)
            .setText(R.id.tv_business_address, item?.address)
            .addOnClickListener(R.id.btn_delete)
            .addOnClickListener(R.id.btn_edit)
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_business_fane)

        // A fresh child adapter is built on every bind, so a recycled row never keeps the previous
        // hotel's banquets.
        val adapter = BusinessAddHotelChildAdapter()
        // nested list must not scroll on its own
        recyclerView.layoutManager = object : LinearLayoutManager(mContext){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        adapter.setNewData(item?.banquetData)
    }
}
