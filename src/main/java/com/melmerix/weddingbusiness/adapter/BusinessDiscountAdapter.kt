/*
 * Shows discount entries as image rows that can slide left, and reports clicks on the up, down and
 * delete buttons through the adapter's child-click handling. convert loads each entry's caption as
 * an image URL through GlideUtil. On attach, the adapter keeps the RecyclerView and installs an
 * ItemSlideHelper with itself as callback. The helper then asks the adapter for the touched row,
 * its view holder and the slide range.
 */
package com.melmerix.weddingbusiness.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvario.wx.library.MyApplication
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BusinessDiscountBean
import com.melmerix.weddingbusiness.utils.DpUtil
import com.tencent.qcloud.tim.uikit.utils.ItemSlideHelper
import kotlin.math.roundToInt

/**
 * @intro  优惠
 */
class BusinessDiscountAdapter :
    BaseQuickAdapter<BusinessDiscountBean.DataBean, BaseViewHolder>(R.layout.item_discount),
    ItemSlideHelper.Callback {
    /**
     * Set in onAttachedToRecyclerView and null until then, so findTargetView and
     * getChildViewHolder return null before attachment.
     */
    private var mRecyclerView: RecyclerView? = null

    override fun convert(helper: BaseViewHolder, item: BusinessDiscountBean.DataBean) {
        val s = item.caption
        val view = helper.getView(R.id.iv) as ImageView
        // The caption field is used as the image URL for the row.
        GlideUtil.display(mContext, s, view)

        helper.addOnClickListener(R.id.btn_up)
        helper.addOnClickListener(R.id.btn_down)
        // btn_delete comes from the im module's R class, not this app's.
        helper.addOnClickListener(com.melmerix.im.R.id.btn_delete)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
        // A new ItemSlideHelper is added on each attach, built with MyApplication.context.
        mRecyclerView?.addOnItemTouchListener(ItemSlideHelper(MyApplication.context, this))
    }

    override fun getHorizontalRange(holder: RecyclerView.ViewHolder?): Int {
        // Every row gets the same slide range, DpUtil.dp2px(60), whatever holder is passed.
        return DpUtil.dp2px(60)
    }

    override fun findTargetView(x: Float, y: Float): View? {
        // Returns the child view under the touch point, or null when there is none or no
        // RecyclerView is attached.
        return mRecyclerView?.findChildViewUnder(x, y)
    }

    override fun getChildViewHolder(childView: View?): RecyclerView.ViewHolder? {
        // The stored RecyclerView and the view must both be non-null; otherwise no holder is
        // returned.
        if (mRecyclerView != null && childView != null) {
            return mRecyclerView!!.getChildViewHolder(childView)
        }
        return null
    }

    override fun onLeftScroll(holder: RecyclerView.ViewHolder?) {

    }

    override fun useLeftScroll(): Boolean {
        return true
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
        layoutParams.height = (vW * resource.height * 1.0f / resource.width).roundToInt()

        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(resource)
    }
}
