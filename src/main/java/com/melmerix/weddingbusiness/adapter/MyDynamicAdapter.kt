/*
 * Shows dynamic posts as rows with a cover image and up, down and delete buttons reported to the
 * host as child clicks. It acts as its own ItemSlideHelper callback the same way the case list
 * does: attaching stores the RecyclerView and registers the helper. A second, private loading path
 * fetches a bitmap with Glide and resizes the ImageView's height to the bitmap's aspect ratio at
 * the view's current width. When that width is still 0, it waits for layout first.
 */
package com.melmerix.weddingbusiness.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvario.wx.library.MyApplication
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.DynamicData
import com.melmerix.weddingbusiness.utils.DpUtil
import com.tencent.qcloud.tim.uikit.utils.ItemSlideHelper
import kotlin.math.roundToInt

class MyDynamicAdapter : BaseQuickAdapter<DynamicData.DataList, BaseViewHolder>(R.layout.item_dynamic),
    ItemSlideHelper.Callback {
    private var mRecyclerView: RecyclerView? = null

    override fun convert(helper: BaseViewHolder, item: DynamicData.DataList) {
        var picPath = item?.coverImg

        //先加载实例ImageView
        GlideUtil.display(mContext, picPath, helper.getView<ImageView>(R.id.iv))
        helper?.addOnClickListener(R.id.btn_up)
        helper?.addOnClickListener(R.id.btn_down)
        helper?.addOnClickListener(R.id.btn_delete)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Needed by findTargetView and getChildViewHolder, which return null until this runs.
        mRecyclerView = recyclerView
        mRecyclerView?.addOnItemTouchListener(
            ItemSlideHelper(MyApplication.context, this)
        )
    }

    override fun getHorizontalRange(holder: ViewHolder?): Int {
        return DpUtil.dp2px(60)
    }

    override fun findTargetView(x: Float, y: Float): View? {
        return mRecyclerView?.findChildViewUnder(x, y)
    }

    override fun useLeftScroll(): Boolean {
        return true
    }

    override fun onLeftScroll(holder: ViewHolder?) {

    }

    override fun getChildViewHolder(childView: View?): ViewHolder? {
        return if (mRecyclerView != null && childView != null)
            mRecyclerView!!.getChildViewHolder(childView)
        else null
    }

    /*动态自适应*/
    private fun loadImage(url: String?, img: ImageView) {

        // asBitmap delivers the decoded Bitmap itself, so its pixel width and height are available
        // for sizing the view.
        Glide.with(mContext).asBitmap().load(url).into(object : CustomViewTarget<ImageView, Bitmap>(img) {

            override fun onLoadFailed(errorDrawable: Drawable?) {
                view!!.setImageDrawable(errorDrawable)  // 设置加载失败的图片
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                view!!.setImageDrawable(placeholder)  // 设置清理的图片
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                // 获取当前ImageView
                val imageView = view!!
                // 检查当前imageView的宽度是否为0
                if (imageView.width == 0) { // 使用post方法等到布局完成后再执行
                    // A width of 0 means the view is not measured yet, and the height formula
                    // would then yield 0. Posting runs the sizing after the pending layout pass.
                    imageView.post {
                        // 重新计算当前imageView的宽高
                        setImageLayout(imageView, resource)
                    }
                } else {
                    // 直接计算当前imageView的宽高
                    setImageLayout(imageView, resource)
                }
            }
        })
    }

    /**
     * 自适应View的宽高
     */
    private fun setImageLayout(imageView: ImageView, resource: Bitmap) {
        // 获取当前imageView的布局参数
        val layoutParams = imageView.layoutParams
        // 2 获取图片宽高
        val width = resource.width
        // Example: a 1000 by 500 bitmap in a view 720 px wide gives a height of round(720 × 500 /
        // 1000) = 360 px, keeping the 2:1 shape.
        val height = resource.height
        // 3 根据宽高比 修改 imageView的高度
        val scale = (imageView.width * height * 1.0f / width).roundToInt()
        // 4 获取布局参数，设置图片高度
        layoutParams.height = scale
        // 5 设置布局参数
        imageView.layoutParams = layoutParams
        // The bitmap is set after the new height is applied, so it appears in the resized view.
        imageView.setImageBitmap(resource)
    }
}
