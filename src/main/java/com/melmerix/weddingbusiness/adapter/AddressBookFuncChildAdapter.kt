/*
 * Binds one contact row with a name, a phone number and a registration label whose text and color
 * follow isIsRegist.
 */
package com.melmerix.weddingbusiness.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ContractListBean

class AddressBookFuncChildAdapter : BaseQuickAdapter<ContractListBean.ResultBean.DataBean, BaseViewHolder>(R.layout.item_address_book_func_child) {
    override fun convert(helper: BaseViewHolder?, item: ContractListBean.ResultBean.DataBean?) {
        // The !! throws when the item or its isIsRegist is null, so every item must carry the
        // flag. text_have_reg pairs with "已注册" and text_not_reg pairs with "未注册".
        helper?.setText(R.id.tv_user_name, item?.name)
                ?.setText(R.id.tv_user_phone, item?.phone)
                ?.setTextColor(R.id.tv_is_reg, if (item?.isIsRegist!!) ContextCompat.getColor(mContext, R.color.text_have_reg) else ContextCompat.getColor(mContext, R.color.text_not_reg))
                ?.setText(R.id.tv_is_reg, if (item.isIsRegist) "已注册" else "未注册")
    }
}
