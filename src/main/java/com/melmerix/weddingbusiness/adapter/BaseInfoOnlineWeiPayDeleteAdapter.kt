/*
 * Editable final payment rows. Typing in the amount field updates the bound FinalListBean on each
 * change, and taps on delete, pay time and operator reach the adapter's item-child click listener.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CustomerDetailBean

/**
 * 客户信息模块 客户详情页面 编辑：线上尾款  信息的adapter
 */
class BaseInfoOnlineWeiPayDeleteAdapter : BaseQuickAdapter<CustomerDetailBean.ResultBean.FinalListBean, BaseViewHolder>(R.layout.item_base_info_online_pay_delete){
    override fun convert(helper: BaseViewHolder?, item: CustomerDetailBean.ResultBean.FinalListBean?) {
        // Removing the watcher stored by the previous bind before setText keeps the incoming
        // amount out of the prior item and stops watchers piling up on a recycled field.
        val btn_pay_money = helper?.getView<EditText>(R.id.btn_pay_money)
        (btn_pay_money?.getTag(R.id.btn_pay_money) as? TextWatcher)?.let { btn_pay_money.removeTextChangedListener(it) }
        helper?.setText(R.id.btn_pay_money ,item?.amount)
            ?.setText(R.id.btn_pay_time, item?.payTime)
            ?.setText(R.id.btn_operation_person, item?.userPhone)
        helper?.addOnClickListener(R.id.btn_delete)
            ?.addOnClickListener(R.id.btn_pay_time)
            ?.addOnClickListener(R.id.btn_operation_person)

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The watcher captures this bind's item, so each keystroke overwrites that item's
                // amount with the field's full current text.
                item?.amount = s.toString()
            }
        }
        btn_pay_money?.addTextChangedListener(watcher)
        btn_pay_money?.setTag(R.id.btn_pay_money, watcher)
    }
}
