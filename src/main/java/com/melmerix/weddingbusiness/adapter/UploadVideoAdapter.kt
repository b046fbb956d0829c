/*
 * Shows each LocalMedia as a center-cropped Glide thumbnail from its path, with a default error
 * image, or the publish-video placeholder when the path is empty.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.luck.picture.lib.entity.LocalMedia

class UploadVideoAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_upload_case_video) {
    override fun convert(helper: BaseViewHolder?, item: LocalMedia?) {
        val image = helper?.getView<ImageView>(R.id.image)
        // TextUtils.isEmpty treats both null and "" as empty, so a null item or path also gets the
        // placeholder.
        if (!TextUtils.isEmpty(item?.path)) {
            Glide.with(mContext)
                    .load(item?.path)
                    .error(R.drawable.ic_default_image)
                    .centerCrop()
                    .into(image!!)
        } else {
            image?.setImageResource(R.mipmap.icon_publish_video)
        }
    }
}
