/*
 * Renders workbench menu entries as a name and an icon. The adapter is generic so one class can
 * serve a list of any of the five menu bean types. convert smart-casts each item to its type and
 * hands its name and img to commonItem, which sets the text and loads the icon through GlideUtil.
 */
package com.melmerix.weddingbusiness.adapter

import android.widget.ImageView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.WorkbenchBean

/**
 * 工作台功能菜单
 */
class WorkbenchAdapter<B> : BaseQuickAdapter<B, BaseViewHolder>(R.layout.item_other_manager_middle_func) {

    override fun convert(helper: BaseViewHolder?, item: B) {
        // An item of any other type is skipped, so a recycled row would keep its previous name and
        // icon.
        if (item is WorkbenchBean.ResultBean.KYMenuBean) {
            val mName = item.name
            val mImg = item.img
            commonItem(helper, mName, mImg)
        }else if(item is WorkbenchBean.ResultBean.FXMenuBean){
            val mName = item.name
            val mImg = item.img
            commonItem(helper, mName, mImg)
        }else if(item is WorkbenchBean.ResultBean.FBMenuBean){
            val mName = item.name
            val mImg = item.img
            commonItem(helper, mName, mImg)
        }else if(item is WorkbenchBean.ResultBean.TXMenuBean){
            val mName = item.name
            val mImg = item.img
            commonItem(helper, mName, mImg)
        }else if(item is WorkbenchBean.ResultBean.QTMenuBean){
            val mName = item.name
            val mImg = item.img
            commonItem(helper, mName, mImg)
        }

    }

    private fun commonItem(helper: BaseViewHolder?, mName: String, mImg: String) {
        helper?.setText(R.id.tv_func_name, mName)
        val img = helper?.getView<ImageView>(R.id.img_func)
        GlideUtil.display(mContext, mImg, img!!)
    }


}
