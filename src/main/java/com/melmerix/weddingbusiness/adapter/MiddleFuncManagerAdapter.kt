/*
 * Binds each top-menu entry to a cell, setting its name text and loading its img address into
 * img_func through GlideUtil with the adapter's context.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ManagerMenuBean

class MiddleFuncManagerAdapter : BaseQuickAdapter<ManagerMenuBean.ResultBean.TopMenuBean, BaseViewHolder>(R.layout.item_other_manager_middle_func){
    override fun convert(helper: BaseViewHolder?, item: ManagerMenuBean.ResultBean.TopMenuBean?) {
        helper?.setText(R.id.tv_func_name,item?.name)
        GlideUtil.display(mContext,item?.img, helper?.getView<ImageView>(R.id.img_func)!!)
    }
}
