package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.ImageView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CaseNewListBean

/**
 * Binds a case material row: the title, an optional keyword line taken from content, and a collect
 * or collected control chosen by isIsMyMaterial. It also shows a video marker for type 1 and a
 * cover image loaded from file.
 */
class CaseTypeAdapter : BaseQuickAdapter<CaseNewListBean.ResultBean, BaseViewHolder>(R.layout.item_project_store_layout) {
    override fun convert(helper: BaseViewHolder?, item: CaseNewListBean.ResultBean?) {
        helper?.setText(R.id.item_project_title, item?.title)
        // A null or empty content hides the keyword line instead of showing blank text.
        if (item?.content.isNullOrEmpty()) {
            helper?.setGone(R.id.item_project_key_word, false)//为空就隐藏
        } else {
            helper?.setGone(R.id.item_project_key_word, true)
            helper?.setText(R.id.item_project_key_word, item?.content)
        }
        // When isIsMyMaterial is true, tv_have_collect shows and item_project_grade hides; when
        // false, the reverse, so exactly one is visible. Both get click listeners either way.
        when (item?.isIsMyMaterial!!) {
            true -> {
                helper?.setGone(R.id.item_project_grade, false)
                helper?.setGone(R.id.tv_have_collect, true)
            }
            false -> {
                helper?.setGone(R.id.item_project_grade, true)
                helper?.setGone(R.id.tv_have_collect, false)
            }
        }
        helper?.addOnClickListener(R.id.tv_have_collect)
        helper?.addOnClickListener(R.id.item_project_grade)
        var imgVideo = helper?.getView<ImageView>(R.id.img_video)
        // Only type 1 shows img_video; any other type hides it.
        if (item?.type == 1) {
            imgVideo?.visibility = View.VISIBLE
        } else {
            imgVideo?.visibility = View.GONE
        }
        GlideUtil.display(mContext, item?.file, helper?.getView<ImageView>(R.id.item_project_img)!!)
    }
}
