package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CaseClassifyTypeBean

/**
 * The material types offered by the case filter popup, one name a row.
 */
class FilterPopAdapter : BaseQuickAdapter<CaseClassifyTypeBean.ResultBean, BaseViewHolder>(R.layout.item_common_pop) {
    override fun convert(helper: BaseViewHolder, item: CaseClassifyTypeBean.ResultBean?) {
        helper.setText(R.id.tv_content, item?.name)
    }
}
