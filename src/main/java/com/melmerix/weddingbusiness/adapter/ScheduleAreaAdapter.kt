/*
 * Shows region names as tabs, where the position set by updatePos gets the accent colour and an
 * underline image. onBindViewHolder binds straight from mData without calling super, so convert
 * stays empty and is never reached on this path.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AreaBean

class ScheduleAreaAdapter : BaseQuickAdapter<AreaBean.DataBean, BaseViewHolder> {
    constructor() : super(R.layout.item_home_area)


    /**
     * Stays -1 until updatePos is called; while it is -1, rows keep the layout's colours and line
     * visibility.
     */
    private var defPos = -1

    override fun convert(helper: BaseViewHolder?, item: AreaBean.DataBean?) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        var entity = mData[position]
        var name = entity.regionName
        var tvTitle = holder.getView<TextView>(R.id.tv_area)
        var imgLine = holder.getView<ImageView>(R.id.img_line)
        tvTitle.setText(name)
        if (defPos != -1) {
            if (defPos == position) {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                imgLine.visibility = View.VISIBLE
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.textColor))
                imgLine.visibility = View.GONE
            }
        }

    }

    fun updatePos(pos: Int) {
        defPos = pos
        // A full rebind clears the old tab's highlight.
        notifyDataSetChanged()
    }

}
