/*
 * Shows each case as a row with title, content text and a cover image whose view height is resized
 * to keep the bitmap's aspect ratio. convert sets the texts and passes the cover URL to loadImage,
 * which fetches a bitmap through Glide into a custom view target. When the bitmap arrives,
 * setImageLayout sizes the ImageView from its current width and then displays the bitmap.
 */
package com.melmerix.weddingbusiness.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CasesBean
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

class BusinessCaseAdapter : BaseQuickAdapter<CasesBean, BaseViewHolder>(R.layout.item_business_case) {
    override fun convert(helper: BaseViewHolder, item: CasesBean?) {
        helper.setText(com.fenvario.wx.library.R.id.tv_title, item?.logTitle)
        helper.setText(R.id.tv_content, item?.logContent)

        val cover = item?.coverMap
        loadImage(cover, helper.getView(R.id.cover) as ImageView)
    }

    private fun loadImage(url: String?, img: ImageView) {
        //调整展示图片的View的大小,来自原始图片的尺寸
        Glide.with(mContext)
            .asBitmap()
            .load(url)
            .into(object : CustomViewTarget<ImageView, Bitmap>(img) {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    view.setImageDrawable(errorDrawable)
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    view.setImageDrawable(placeholder)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val vW = view.width
                    // A width of zero means the view has not been laid out yet, so the resize is
                    // posted to run after layout, when the width is known.
                    if (vW == 0) {
                        view.post {
                            setImageLayout(view, resource)
                        }
                    } else {
                        setImageLayout(view, resource)
                    }
                }
            })
    }

    /**
     * ImageView 调整宽高比例
     */
    private fun setImageLayout(imageView: ImageView, resource: Bitmap) {
        val layoutParams = imageView.layoutParams
        val vW = imageView.width
        // Height is width times the bitmap's height-to-width ratio, e.g. a 1080-wide view and an
        // 800x600 bitmap give 1080*600/800 = 810.
        layoutParams.height = (vW * resource.height * 1.0f / resource.width).roundToInt()

        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(resource)
    }
}
