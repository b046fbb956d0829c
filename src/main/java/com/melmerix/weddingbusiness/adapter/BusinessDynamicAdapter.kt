/*
 * Binds each dynamic post to a row: the cover image and the poster's head portrait load through
 * GlideUtil into cover and logo, the content fills tv_des and the poster's name fills
 * tv_comment_content.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.DynamicData

/**
 * @intro  动态
 */
class BusinessDynamicAdapter :
    BaseQuickAdapter<DynamicData.DataList, BaseViewHolder>(R.layout.item_business_dynamic) {
    override fun convert(helper: BaseViewHolder, item: DynamicData.DataList?) {
        var s: String? = null
        s = item?.coverImg
        var view = helper.getView(R.id.cover) as ImageView
        GlideUtil.display(mContext, s, view)

        s = item?.dynamicerHeadportrait
        // s and view are reused for the second image, so each display call takes the values
        // assigned just above it.
        view = helper.getView(R.id.logo) as ImageView
        GlideUtil.display(mContext, s, view)

        helper.setText(com.melmerix.im.R.id.tv_des, item?.content)
        helper.setText(R.id.tv_comment_content, item?.dynamicerName ?: null)
    }
}
