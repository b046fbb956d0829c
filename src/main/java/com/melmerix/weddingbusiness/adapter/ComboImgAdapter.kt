/*
 * Shows each area image by loading its image field with Glide straight into img_1 of
 * item_combo_img, with no resizing or placeholder set here.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AreaImgBean

class ComboImgAdapter : BaseQuickAdapter<AreaImgBean, BaseViewHolder>(R.layout.item_combo_img) {
    override fun convert(helper: BaseViewHolder?, item: AreaImgBean?) {
        Glide.with(mContext).load(item?.image).into(helper?.getView<ImageView>(R.id.img_1)!!)
    }
}
