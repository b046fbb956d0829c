/*
 * Shows job icons, with a selection mark on at most one row. convert loads the icon through
 * GlideUtil. onBindViewHolder then shows img_job_select only on the position stored by
 * setDefSelect, and setDefSelect rebinds all rows so the mark moves.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.ImageView

import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SelectJobBean

class RegisterSelectJobAdapter : BaseQuickAdapter<SelectJobBean.DataBean, BaseViewHolder> {

    constructor() : super(R.layout.item_register_select_job)

    /**
     * -1 means nothing is selected yet; until then, the mark keeps whatever visibility the layout
     * gives it.
     */
    private var defItem = -1
    override fun convert(helper: BaseViewHolder?, item: SelectJobBean.DataBean?) {
        GlideUtil.display(mContext, item?.icon, helper!!.getView(R.id.img_job))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val imgSelect = holder.itemView.findViewById<ImageView>(R.id.img_job_select)
        if (defItem != -1) {
            if (defItem == position) {
                imgSelect.visibility = View.VISIBLE
            } else {
                imgSelect.visibility = View.GONE
            }
        }
    }

    fun setDefSelect(position: Int) {
        this.defItem = position
        notifyDataSetChanged()


    }
}
