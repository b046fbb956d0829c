/*
 * Lists each already selected area by name, with a delete icon per row.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.HaveSelectAreaBean

class HaveSelectAreaAdapter : BaseQuickAdapter<HaveSelectAreaBean.DataBean, BaseViewHolder>(R.layout.item_have_select) {

    override fun convert(helper: BaseViewHolder?, item: HaveSelectAreaBean.DataBean?) {
        helper?.setText(R.id.tv_level_name, item?.name)
        // Taps on the delete icon go to the adapter's item-child-click listener along with the row
        // position.
        helper?.addOnClickListener(R.id.img_delete)
    }

}
