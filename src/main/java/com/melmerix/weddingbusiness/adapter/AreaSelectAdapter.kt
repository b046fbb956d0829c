/*
 * Region picker that uses the occupation list's layout and highlight scheme. It shows region
 * names, and the position chosen through updatePos gets accent-colored text and a visible
 * underline.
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

class AreaSelectAdapter : BaseQuickAdapter<AreaBean.DataBean, BaseViewHolder>(R.layout.item_address_book_identify) {


    /**
     * Stays -1 until updatePos is called, and until then binding sets only the region name.
     */
    private var defPos=-1
    /**
     * Replaces binding entirely without calling super, which leaves the empty convert unused on
     * this path.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val createItem = mData[position]
        val text = createItem.regionName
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

    override fun convert(helper: BaseViewHolder?, item: AreaBean.DataBean?) {
    }

    /**
     * Example: updatePos(2) followed by the full refresh gives row 2 the accent color and
     * underline, and resets every other row to textColor with the line hidden.
     */
    fun updatePos(pos :Int){
        defPos=pos
        notifyDataSetChanged()
    }
}
