package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.PersonBean

/**
 * The staff (booking or sales people) of a drop-down popup: name and phone a row.
 */
class BanquetPeopleAdapter : BaseQuickAdapter<PersonBean.ResultBean, BaseViewHolder>(R.layout.item_common_pop) {
    override fun convert(helper: BaseViewHolder, item: PersonBean.ResultBean?) {
        helper.setText(R.id.tv_content, "%s %s".format(item?.name ?: "", item?.phone ?: ""))
    }
}
