/*
 * Lists platform contacts with an optional logo, phone, price line and checkbox, keeping checked
 * state in each item's isCheck. Taps on the check image arrive as item-child clicks, updateState
 * flips one row, checkAll and checkNot set every row, and selectItem reads the flags back as an id
 * list.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.PlatformBean

class PlatformAdapter : BaseQuickAdapter<PlatformBean.ResultBean, BaseViewHolder>(R.layout.item_platform){
    override fun convert(helper: BaseViewHolder?, item: PlatformBean.ResultBean?) {
        val img_logo = helper?.getView<ImageView>(R.id.img_logo)
        val img_check = helper?.getView<ImageView>(R.id.img_check)
        // A null or empty headImg hides the logo instead of loading it.
        if (TextUtils.isEmpty(item?.headImg)) {
            img_logo?.visibility = View.GONE
        } else {
            img_logo?.visibility = View.VISIBLE
            GlideUtil.display(mContext, item?.headImg, img_logo!!)
        }
        helper?.setText(R.id.tv_name, item?.name)
        helper?.setText(R.id.tv_phone, item?.phone)
        // When price2 is exactly 0.0 the line shows price0 with price1; any other price2, such as
        // 1200.0, takes price1's place.
        helper?.setText(
            R.id.tv_price,
            if (item?.price2 == 0.0) "市场价：${item.price0}   内部价：${item.price1}" else "市场价：${item?.price0}   单独合作价：${item?.price2}")
        helper?.addOnClickListener(R.id.img_check)
        if (item?.isCheck!!) {
            img_check?.setImageResource(R.mipmap.icon_checked)
        } else {
            img_check?.setImageResource(R.mipmap.icon_not_check)
        }
    }

    fun checkAll() {
        for (d in mData) {
            d.isCheck = true
        }
        notifyDataSetChanged()
    }

    fun checkNot() {
        for (d in mData) {
            d.isCheck = false
        }
        notifyDataSetChanged()
    }

    /**
     * Joins checked ids in list order: ids 3 and 7 build ",3,7", and dropping the first character
     * gives "3,7"; with none checked the result is an empty string.
     */
    val selectItem: String get() {
        var sb =StringBuilder()
        for (d in mData) {
            if (d.isCheck) {
                sb.append(",")
                sb.append(d.id)


            }
        }
        val result = sb.toString()

        var filed:String =""
        if (result.length > 0) {

            filed = sb.toString().substring(1, sb.toString().length)
        }
        return filed
    }

    fun updateState(pos:Int){
        val data = getItem(pos)
        data?.isCheck = getItem(pos)?.isCheck!!.not()
        refreshNotifyItemChanged(pos)
    }


}
