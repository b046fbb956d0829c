/*
 * Shows each earnest payment as a read-only row: its amount, pay time and payer phone go into
 * three views, nothing is clickable and no edits are written back.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CustomerDetailBean

/**
 * 客户信息模块 客户详情页面 线上定金支付信息的adapter
 */
class BaseInfoOnlineDingPayAdapter : BaseQuickAdapter<CustomerDetailBean.ResultBean.EarnestListBean, BaseViewHolder>(R.layout.item_base_info_online_pay){
    override fun convert(helper: BaseViewHolder?, item: CustomerDetailBean.ResultBean.EarnestListBean?) {
        helper?.setText(R.id.btn_pay_money ,item?.amount)
            ?.setText(R.id.btn_pay_time, item?.payTime)
            ?.setText(R.id.btn_operation_person, item?.userPhone)
    }


}
