/*
 * Binds score detail records to list rows: for each record the adapter writes its description into
 * tv_des and its creation time into tv_time, both taken as given.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ScoreDetailBean

/**
 * @description: 积分详情
 */
class ScoreDetailAdapter : BaseQuickAdapter<ScoreDetailBean.ResultBean, BaseViewHolder>(R.layout.item_score_detail) {

    override fun convert(helper: BaseViewHolder?, item: ScoreDetailBean.ResultBean?) {
        helper?.setText(R.id.tv_des, item?.desc)
        helper?.setText(R.id.tv_time, item?.createTime)
    }
}
