/*
 * Binds each area entry to an item_select_area row by writing its regionName into the single text
 * view item_city_list_text; no selection state is kept here.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AreaBean

class SelectAreaAdapter : BaseQuickAdapter<AreaBean.DataBean, BaseViewHolder>(R.layout.item_select_area) {

    override fun convert(helper: BaseViewHolder?, item: AreaBean.DataBean?) {
        helper?.setText(R.id.item_city_list_text, item?.regionName)
    }
}
