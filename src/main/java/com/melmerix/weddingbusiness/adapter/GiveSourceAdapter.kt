/*
 * Shows each data entry's desc as the title of an item_give_source row; a null item or desc leaves
 * the title empty.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.GiveSourceBean

class GiveSourceAdapter : BaseQuickAdapter<GiveSourceBean.ResultBean.DataBean, BaseViewHolder>(R.layout.item_give_source) {
    override fun convert(helper: BaseViewHolder?, item: GiveSourceBean.ResultBean.DataBean?) {
        helper?.setText(R.id.tv_title, item?.desc)
    }

}
