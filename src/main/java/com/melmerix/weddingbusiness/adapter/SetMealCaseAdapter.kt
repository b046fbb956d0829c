/*
 * Binds set meal case packages to rows, showing the cover image, the name, the current price
 * prefixed with ￥, and the tag labels.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CombosBean

/**
 * @description: 套餐案例
 */
class SetMealCaseAdapter: BaseQuickAdapter<CombosBean, BaseViewHolder>(R.layout.item_set_meal_case)  {


    override fun convert(helper: BaseViewHolder?, item: CombosBean?) {
        GlideUtil.display(mContext, item?.coverMap, helper?.getView<ImageView>(R.id.img_header)!!)
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_set_meal_price, "￥" + item?.presentPrice)
        // Labels arrive comma-separated, so "a,b" becomes "a  |  b"; a null label passes null to
        // setText.
        helper?.setText(R.id.tv_label, item?.label?.replace(",", "  |  "))
    }
}
