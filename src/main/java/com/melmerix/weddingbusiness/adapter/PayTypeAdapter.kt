/*
 * Shows payment methods with a name, an icon chosen by item id, and a state image marking one
 * chosen row. convert fills name and icon, then the onBindViewHolder override sets the state image
 * from defPos, which updatePos changes before redrawing every row.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.PayTypeBean

class PayTypeAdapter : BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.item_pay_type) {
    override fun convert(helper: BaseViewHolder?, item: PayTypeBean?) {
        val img = helper?.getView<ImageView>(R.id.img_pay_type)
        if (helper != null) {
            helper.setText(R.id.tv_pay_name, item?.name)
        }
        // Only the two listed id strings set an icon; any other id, or a null item, sets none
        // here.
        when (item?.id) {
            "10050" -> {
                img?.setImageResource(R.mipmap.icon_pay_ali)
            }

            "10051" -> {
                img?.setImageResource(R.mipmap.icon_pay_wx)
            }
        }
    }

    private var defPos = -1
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val img = holder.getView<ImageView>(R.id.img_state)
        // While defPos is -1 no row is chosen and the state image is left untouched; once set, row
        // defPos gets the selected image and all others the unselected one.
        if (defPos != -1) {
            if (defPos == position) {
                img.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_pay_select))
            } else {
                img.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.mipmap.icon_pay_not_select
                    )
                )
            }

        }
    }

    fun updatePos(pos: Int) {
        defPos = pos
        notifyDataSetChanged()
    }

}
