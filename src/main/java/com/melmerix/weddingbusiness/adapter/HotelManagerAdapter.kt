/*
 * Shows each bottom-menu entry's name on the button of an item_hotel_manager_func row. The button
 * is not registered as a child click here.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ManagerMenuBean

class HotelManagerAdapter : BaseQuickAdapter<ManagerMenuBean.ResultBean.BottomMenuBean, BaseViewHolder>(R.layout.item_hotel_manager_func){
    override fun convert(helper: BaseViewHolder?, item: ManagerMenuBean.ResultBean.BottomMenuBean?) {
        helper?.setText(R.id.btn_manager_func, item?.name)
    }

}
