/*
 * Fills each record row with its createTime and a title made from the phone number followed by the
 * description.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.GiveSourceRecordBean

class GiveSourceRecordAdapter : BaseQuickAdapter<GiveSourceRecordBean.ResultBean, BaseViewHolder>(R.layout.item_give_source_record) {
    override fun convert(helper: BaseViewHolder?, item: GiveSourceRecordBean.ResultBean?) {
        helper?.setText(R.id.tv_time, item?.createTime)
        // The two values are joined with no separator, and a null item or field prints as the text
        // "null".
        helper?.setText(R.id.tv_title, "${item?.phone}${item?.desc}")
    }
}
