/*
 * Writes one progress line into tv_progress, made of the category label followed by a fixed status
 * phrase.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SureRecordStateBean

class SureRecordStateAdapter : BaseQuickAdapter<SureRecordStateBean, BaseViewHolder>(R.layout.item_sure_record_state) {
    override fun convert(helper: BaseViewHolder, item: SureRecordStateBean) {
        val tv = helper.getView<TextView>(R.id.tv_progress)
        // States 1 to 5 mean client review pending, rejected, amount review pending, cashback
        // succeeded and cashback failed; any other value sets no text, so the view keeps what it
        // held.
        when (item.state) {
            1 -> {
                tv.text = item.identify+"进度：客源审核中"
            }
            2 -> {
                tv.text = item.identify+"进度：驳回"
            }
            3 -> {
                tv.text = item.identify+"进度：金额审核中"
            }
            4 -> {
                tv.text = item.identify+"进度：返现成功"
            }
            5 -> {
                tv.text = item.identify+"进度：返现失败"
            }
        }
    }

}
