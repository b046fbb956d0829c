/*
 * Lists named settings, each with an on/off switch image drawn from the item's isFlag and reported
 * as an item-child click; updateSwitch flips that flag and rebinds the row.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.PersonnelOperationBean

class PersonnelOperationAdapter :
    BaseQuickAdapter<PersonnelOperationBean.ResultBean, BaseViewHolder>(R.layout.item_look_info_set) {
    override fun convert(helper: BaseViewHolder?, item: PersonnelOperationBean.ResultBean) {
        helper?.setText(R.id.tv_des, item.name)
        helper?.addOnClickListener(R.id.btn_switch)
        val img = helper?.getView<ImageView>(R.id.btn_switch)
        if (item.isFlag) {
            img?.setImageResource(R.mipmap.icon_switch_open)
        } else {
            img?.setImageResource(R.mipmap.icon_switch_close)
        }
    }

    fun updateSwitch(pos: Int) {
        val data = getItem(pos)
        // Reads the item again to negate its flag; if no item exists at pos, the !! throws a
        // NullPointerException.
        data?.isFlag = getItem(pos)?.isFlag!!.not()
        refreshNotifyItemChanged(pos)
    }
}
