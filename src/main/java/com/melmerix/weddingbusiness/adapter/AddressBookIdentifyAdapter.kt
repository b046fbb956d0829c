/*
 * Tab-like list of occupation names in which one selected position is highlighted with accent text
 * and a visible underline. Callers choose the highlighted entry through updatePos, which rebinds
 * every row.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SelectJobBean

class AddressBookIdentifyAdapter : BaseQuickAdapter<SelectJobBean.DataBean, BaseViewHolder>(R.layout.item_address_book_identify){

    /**
     * -1 means nothing is selected yet, and while it stays -1, binding sets only the name and
     * leaves color and underline as the layout defines them.
     */
    private var defPos=-1
    /**
     * Binding happens here without calling super, so the empty convert below is never reached on
     * this path.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val createItem = mData[position]
        val text = createItem.occupationName
        val tvIdentify=holder.getView<TextView>(R.id.tv_identify)
        val imgLine=holder.getView<ImageView>(R.id.img_line)
        tvIdentify.text=text
        if (defPos != -1) {
            if (defPos == position) {
                tvIdentify.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                imgLine.visibility = View.VISIBLE
            } else {
                tvIdentify.setTextColor(ContextCompat.getColor(mContext, R.color.textColor))
                imgLine.visibility = View.GONE
            }
        }
    }
    /**
     * Every row is rebound because both the old and the new selection must change style.
     */
    fun updatePos(pos:Int) {
        defPos=pos
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: SelectJobBean.DataBean?) {
    }
}
