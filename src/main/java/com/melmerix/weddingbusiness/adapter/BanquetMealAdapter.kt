package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BeanBanquetMeal

/**
 * The meal packages of a hall in a drop-down popup: name and price per table a row.
 */
class BanquetMealAdapter : BaseQuickAdapter<BeanBanquetMeal, BaseViewHolder>(R.layout.item_common_pop) {
    override fun convert(helper: BaseViewHolder, item: BeanBanquetMeal?) {
        helper.setText(R.id.tv_content, "%s %s元/桌".format(item?.name ?: "", item?.price ?: ""))
    }
}
