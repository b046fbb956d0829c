/*
 * Shows image slots: a non-empty string is loaded with Glide, center-cropped, with a default error
 * image and a visible delete button. A null or empty string renders as the add-picture tile with
 * the delete button gone.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

class UploadPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_upload_case_images) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val image = helper?.getView<ImageView>(R.id.image)
        val deleteImage = helper?.getView<ImageView>(R.id.btn_delete)

        if (!TextUtils.isEmpty(item)) {
            Glide.with(mContext)
                    .load(item)
                    .error(R.drawable.ic_default_image)
                    .centerCrop()
                    .into(image!!)

            // Only filled slots register btn_delete for the host's child-click listener.
            helper?.addOnClickListener(R.id.btn_delete)
            deleteImage?.visibility = View.VISIBLE
        } else {
            image?.setImageResource(R.mipmap.icon_add_pic)
            deleteImage?.visibility = View.GONE
        }

    }
}
