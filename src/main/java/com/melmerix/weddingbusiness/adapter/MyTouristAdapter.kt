/*
 * Binds each lead row with name, phone, labelled wedding date, meal standard, table count,
 * acquiring phone and acquisition time. It registers btn_link as a child click for the host.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.TouristSourceBean

class MyTouristAdapter : BaseQuickAdapter<TouristSourceBean.DataBean, BaseViewHolder>(R.layout.item_my_tourist) {

    override fun convert(helper: BaseViewHolder?, item: TouristSourceBean.DataBean?) {
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_phone, item?.phone)
        // A null field after a label shows as the text null, because string concatenation turns
        // null into that word.
        helper?.setText(R.id.tv_marry_time, "婚期：" + item?.weddingTime)
        helper?.setText(R.id.tv_mealmark, "餐标：" + item?.mealMark)
        helper?.setText(R.id.tv_tables, "桌数：" + item?.tablesNumber)
        helper?.setText(R.id.tv_tourist_phone, "获客人：" + item?.operaPhone)
        helper?.setText(R.id.tv_tourist_time, "获客时间：" + item?.time)

        helper?.addOnClickListener(R.id.btn_link)
    }
}
