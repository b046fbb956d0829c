/*
 * Loads each image string in the list into the image view of an item_upload_images row with Glide,
 * centre-cropped.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

class EditBanquetCoverAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_images) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        // If Glide cannot load the string, the row shows the ic_default_image drawable instead.
        Glide.with(mContext)
                .load(item)
                .error(R.drawable.ic_default_image)
                .centerCrop()
                .into(helper.getView<ImageView>(R.id.image))
    }
}
