/*
 * Binds business search results to item_search_business rows. Each row gets the business name and
 * address as plain text, and its head image URL is loaded into img_head through GlideUtil on the
 * adapter's context. Rows are bound independently, with no shared state.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SearchBusinessBean

/**
 * @description: 搜索商家
 */
class SearchBusinessAdapter : BaseQuickAdapter<SearchBusinessBean.ResultBean, BaseViewHolder>(R.layout.item_search_business) {

    override fun convert(helper: BaseViewHolder, item: SearchBusinessBean.ResultBean?) {
        helper.setText(R.id.tv_business_name, item?.name)
        helper.setText(R.id.tv_business_address, item?.address)
        val view = helper.getView<ImageView>(R.id.img_head)
        GlideUtil.display(mContext, item?.headUrl, view)
    }
}
