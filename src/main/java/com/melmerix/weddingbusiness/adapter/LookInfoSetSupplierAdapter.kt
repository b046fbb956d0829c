/*
 * Shows each ToCropDataBean option's description with an open or closed switch icon chosen from
 * its isSwitch flag. Switch taps go to the adapter's child-click listener. updateSwitch flips the
 * flag and redraws the row, so the icon follows the flag.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.LookInfoSetBean

class LookInfoSetSupplierAdapter : BaseQuickAdapter<LookInfoSetBean.ResultBean.ToCropDataBean, BaseViewHolder>(R.layout.item_look_info_set) {
    override fun convert(helper: BaseViewHolder?, item: LookInfoSetBean.ResultBean.ToCropDataBean?) {
        helper?.setText(R.id.tv_des, item?.desc)
        helper?.addOnClickListener(R.id.btn_switch)
        val btnSwitch = helper?.getView<ImageView>(R.id.btn_switch)
        // isSwitch must be non-null here, because !! throws otherwise.
        if (item?.isSwitch!!){
            btnSwitch?.setImageResource(R.mipmap.icon_switch_open)
        }else {
            btnSwitch?.setImageResource(R.mipmap.icon_switch_close)
        }
    }

    fun updateSwitch(pos: Int){
        // The flag is toggled in the data item itself. refreshNotifyItemChanged then rebinds the
        // row at pos, which swaps the icon.
        getItem(pos)?.isSwitch = !getItem(pos)?.isSwitch!!
        refreshNotifyItemChanged(pos)
    }


}
