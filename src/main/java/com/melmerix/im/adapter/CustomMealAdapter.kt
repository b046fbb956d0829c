/*
 * Binds MealListBean.DataBean items to item_custom_meal rows, showing the banquet name and the
 * range of table numbers.
 */
package com.melmerix.im.adapter

import android.view.ViewGroup
import com.fenvario.wx.library.model.MealListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.im.R

class CustomMealAdapter : BaseQuickAdapter<MealListBean.DataBean, BaseViewHolder>(R.layout.item_custom_meal) {
    override fun convert(helper: BaseViewHolder?, item: MealListBean.DataBean?) {
        helper?.run {
            setText(R.id.tv_room_name,item?.banquetName)
            // Builds the text from a template, for example 2 and 5 give "2 - 5人". A null item or a
            // null field prints as "null" in the text.
            setText(R.id.tv_num,"${item?.minTableNumber} - ${item?.maxTableNumber}人")
        }
    }

    /**
     * Passes straight through to BaseQuickAdapter and returns its holder unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        return viewHolder
    }

}
