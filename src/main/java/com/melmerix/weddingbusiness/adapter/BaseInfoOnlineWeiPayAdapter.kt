/*
 * Shows each final payment as a read-only row, filling amount, pay time and payer phone from a
 * FinalListBean into the same layout and views the earnest payment list uses.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CustomerDetailBean

class BaseInfoOnlineWeiPayAdapter : BaseQuickAdapter<CustomerDetailBean.ResultBean.FinalListBean, BaseViewHolder>(R.layout.item_base_info_online_pay){
    override fun convert(helper: BaseViewHolder?, item: CustomerDetailBean.ResultBean.FinalListBean?) {
        helper?.setText(R.id.btn_pay_money ,item?.amount)
            ?.setText(R.id.btn_pay_time, item?.payTime)
            ?.setText(R.id.btn_operation_person, item?.userPhone)
    }
}
