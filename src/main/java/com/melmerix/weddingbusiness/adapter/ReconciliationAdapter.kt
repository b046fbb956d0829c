/*
 * Fills each reconciliation row with the entry's name, phone, wedding date and amount;
 * BaseQuickAdapter inflates item_reconciliation and calls convert for each row, and no click ids
 * are registered here.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AccountBean

class ReconciliationAdapter : BaseQuickAdapter<AccountBean.DataBean, BaseViewHolder> {

    constructor() : super(R.layout.item_reconciliation)

    override fun convert(helper: BaseViewHolder?, item: AccountBean.DataBean?) {
        helper?.run {
            setText(R.id.tv_title, item?.name)
            setText(R.id.tv_phone, item?.phone)
            setText(R.id.tv_time, item?.weddingDate)
            setText(R.id.tv_dd, item?.money)
        }
    }
}
