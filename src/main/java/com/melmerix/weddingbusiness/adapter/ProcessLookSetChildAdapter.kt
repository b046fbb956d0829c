/*
 * Lists one group's entries with name, phone and an on/off switch drawn from isIsRegist;
 * updateSwitch flips that flag for one row and rebinds it.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SupplierListBean

class ProcessLookSetChildAdapter :
    BaseQuickAdapter<SupplierListBean.ResultBean.DataBean, BaseViewHolder>(R.layout.item_look_set_child) {
    override fun convert(helper: BaseViewHolder?, item: SupplierListBean.ResultBean.DataBean?) {
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_phone, item?.phone)
        helper?.addOnClickListener(R.id.btn_switch)
        val img = helper?.getView<ImageView>(R.id.btn_switch)
        // A null item stops at the !! with a NullPointerException, so each entry must be non-null.
        if (item?.isIsRegist!!) {
            img?.setImageResource(R.mipmap.icon_switch_open)
        } else {
            img?.setImageResource(R.mipmap.icon_switch_close)
        }
    }

    fun updateSwitch(pos: Int) {
        val data = getItem(pos)
        // A position with no item likewise throws through the !!.
        data?.isIsRegist = getItem(pos)?.isIsRegist!!.not()
        refreshNotifyItemChanged(pos)
    }
}
