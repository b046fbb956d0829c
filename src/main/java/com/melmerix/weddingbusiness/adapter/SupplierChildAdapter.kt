/*
 * Binds each supplier entry into the item_supplier_child row. It fills in phone, cost price, info,
 * feedback, creator and time, and registers the delete, price, condition and both phone views as
 * child-click targets for the hosting screen. The entry's identity picks one of two layouts.
 * updatePrice edits a stored entry's price and redraws that row.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SupplierListBean

/**
 * 供应商  右侧的条目
 */
class SupplierChildAdapter : BaseQuickAdapter<SupplierListBean.ResultBean.DataBean, BaseViewHolder>(R.layout.item_supplier_child) {
    /**
     * Holders are recycled, so each identity branch sets the visibility of all five toggled views;
     * leaving one out would let a row keep the previous entry's layout.
     */
    override fun convert(helper: BaseViewHolder?, item: SupplierListBean.ResultBean.DataBean?) {
        if (helper != null) {

            helper.setText(R.id.tv_telephone,item?.phone)
            helper.setText(R.id.tv_real_pay,item?.costPrice)

            helper.setText(R.id.tv_condition,item?.info)
            helper.setText(R.id.tv_feed_back,item?.feedBackText)
            helper.setText(R.id.tv_add_person,"添加人："+item?.createUserText)
            helper.setText(R.id.tv_time,"获取时间："+item?.createTime)

            helper.addOnClickListener(R.id.btn_delete)
            helper.addOnClickListener(R.id.btn_modify_price)
            helper.addOnClickListener(R.id.btn_modify_condition)
            helper.addOnClickListener(R.id.tv_telephone)

            helper.addOnClickListener(R.id.tv_phone_hotel)
            // The fixed strings come first, so a null item or identity gives false and falls into
            // the else branch. For a match, only ll_location_1 shows, with person, hotel phone and
            // company name.
            if ("99C06C5A-DDB8-46A1-B860-CD1227B4DB68"==item?.identity||"7DC8EDF8-A068-400F-AFD0-417B19DB3C7C"==item?.identity){
                // 这两种身份显示联系人、电话和公司名
                helper.setGone(R.id.tv_telephone, false)

                helper.setGone(R.id.ll_location_1, true)
                helper.setGone(R.id.ll_location_2, false)
                helper.setGone(R.id.ll_location_3, false)
                helper.setGone(R.id.ll_location_4, false)

                helper.setText(R.id.tv_person,item!!.name)
                helper.setText(R.id.tv_phone_hotel,item!!.phone)
                helper.setText(R.id.tv_phone,item!!.cropName)

            }else{

                helper.setText(R.id.tv_phone,item?.name)

                helper.setGone(R.id.tv_telephone, true)
                helper.setGone(R.id.ll_location_1, false)
                helper.setGone(R.id.ll_location_2, true)
                helper.setGone(R.id.ll_location_3, true)
                helper.setGone(R.id.ll_location_4, true)
            }
        }
        val imgRegister = helper?.getView<ImageView>(R.id.img_register)
        if (item?.isIsRegist!!) {
            imgRegister?.visibility = View.VISIBLE
        } else {
            imgRegister?.visibility = View.GONE
        }
    }

    /**
     * Writes the new price into the adapter's own entry, so it survives later rebinds; the safe
     * call skips the write when getItem returns null for the position.
     */
    fun updatePrice(pos: Int,  money: String) {
        val dataBean = getItem(pos)
        dataBean?.costPrice = money

        refreshNotifyItemChanged(pos)
    }

}
