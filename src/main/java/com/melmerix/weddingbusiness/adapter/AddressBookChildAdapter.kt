/*
 * Binds one contact per row: name, phone, a registered or unregistered label in a matching colour,
 * and a check icon showing isCheck. A tap on the check icon goes to the parent adapter's
 * child-click listener, which calls updateState to flip the flag and redraw the row.
 */
package com.melmerix.weddingbusiness.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ContractListBean

class AddressBookChildAdapter :
    BaseQuickAdapter<ContractListBean.ResultBean.DataBean, BaseViewHolder>(R.layout.item_address_book_child) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: ContractListBean.ResultBean.DataBean?) {
        helper?.run {
            setText(R.id.tv_name, item?.name)
            setText(R.id.tv_tel, item?.phone)
            // item must be non-null here, because the !! throws otherwise; after that check,
            // Kotlin smart-casts item, so the next line can read isIsRegist directly.
            setTextColor(
                R.id.tv_is_reg,
                if (item?.isIsRegist!!) ContextCompat.getColor(mContext, R.color.text_have_reg)
                else ContextCompat.getColor(mContext, R.color.text_not_reg)
            )
            setText(R.id.tv_is_reg, if (item.isIsRegist) "已注册" else "未注册")
            addOnClickListener(R.id.img_check)
        }
        val imgCheck = helper?.getView<ImageView>(R.id.img_check)
        // isCheck must be non-null, or the !! throws.
        if (item?.isCheck!!) {
            imgCheck?.setImageResource(R.mipmap.icon_checked)
        } else {
            imgCheck?.setImageResource(R.mipmap.icon_not_check)
        }

    }

    fun updateState(pos: Int) {
        // Flips isCheck on the bean itself so the state survives recycling;
        // refreshNotifyItemChanged then rebinds only that row.
        getItem(pos)?.run { isCheck = !getItem(pos)?.isCheck!! }
        refreshNotifyItemChanged(pos)
    }
}
