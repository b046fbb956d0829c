/*
 * Binds one booking message per row. Name and phone come from the first entry of the item's data
 * list, and the hall line joins the creation time with the banquet name. The item's state picks
 * which of two areas shows. Reject, agree and hall taps reach the host through the adapter's
 * child-click listener.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.MessageInfoBean

class MealMessageAdapter : BaseQuickAdapter<MessageInfoBean.ResultBean, BaseViewHolder>(R.layout.item_meal_message) {

    override fun convert(helper: BaseViewHolder, item: MessageInfoBean.ResultBean?) {
        helper.setText(R.id.tv_name, item?.data?.get(0)?.name)
            .setText(R.id.tv_phone, item?.data?.get(0)?.phone)
            .setText(R.id.tv_hall_name, item?.createTime + "  预定" + item?.banquetName)
        helper.addOnClickListener(R.id.btn_reject)
            .addOnClickListener(R.id.btn_agree)
            .addOnClickListener(R.id.ll_hall)
        val tv_hav_reject=helper.getView<TextView>(R.id.tv_have_reject)
        val ll_state=helper.getView<LinearLayout>(R.id.ll_state)
        // State 0 shows ll_state and hides the rejected label. Every other value, and a null item,
        // shows the label instead.
        if (item?.state==0){
            ll_state.visibility = View.VISIBLE
            tv_hav_reject.visibility=View.GONE
        }else{
            ll_state.visibility = View.GONE
            tv_hav_reject.visibility=View.VISIBLE
        }
    }
}
