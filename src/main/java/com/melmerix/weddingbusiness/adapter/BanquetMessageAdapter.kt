/*
 * Binds one banquet booking message per row: the first related person's name, phone and type icon,
 * the hall and booking times, the amounts, the table count and the per-table price. The numeric
 * state then picks which location rows and action buttons show and how the buttons are labelled.
 * Taps on reject, agree and look-more go to the adapter's item-child click listener, so whatever
 * handles them must read the item's state to know which action a button stands for.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.MessageInfoBean

class BanquetMessageAdapter: BaseQuickAdapter<MessageInfoBean.ResultBean, BaseViewHolder>(R.layout.item_banquet_message){
    override fun convert(helper: BaseViewHolder, item: MessageInfoBean.ResultBean?) {
        // Name and phone come only from the first entry of data; when data or that entry is null,
        // the text is set to null.
        helper.setText(R.id.tv_name,if (item?.data!=null && item?.data?.get(0)!=null){item?.data?.get(0)?.name}else{null})
            .setText(R.id.tv_phone,if (item?.data!=null && item?.data?.get(0)!=null){item?.data?.get(0)?.phone}else{null})
            .setText(R.id.tv_hall_name,"${item?.createTime}  预定${item?.banquetName}")
            .setText(R.id.tv_time, item?.reserveTime)
            .setText(R.id.tv_money,"￥${item?.paidMoney}")
            .setText(R.id.tv_desk_num,"${item?.tableNumber}")
            .setText(R.id.tv_mealmark,"${item?.mealPrice}元/桌")
            .setText(R.id.tv_money_pay,"￥${item?.payAmount}")
            .setText(R.id.tv_time_pay, item?.payTime)
            .addOnClickListener(R.id.btn_reject)
            .addOnClickListener(R.id.btn_agree)
            .addOnClickListener(R.id.ll_look_more)

        val img = helper.getView<ImageView>(R.id.img)
        // Any typeName other than "新娘" gets the second icon, and so does a first entry that is
        // null.
        if ("新娘" == item?.data?.get(0)?.typeName){
            img.setImageResource(R.mipmap.icon_xin_niang)
        }else{
            img.setImageResource(R.mipmap.icon_xin_lang)
        }

        val btn_reject = helper.getView<TextView>(R.id.btn_reject)
        val btn_agree = helper.getView<TextView>(R.id.btn_agree)
        val ll_location_1 = helper.getView<LinearLayout>(R.id.ll_location_1)
        val ll_location_2 = helper.getView<LinearLayout>(R.id.ll_location_2)
        val ll_location_3 = helper.getView<LinearLayout>(R.id.ll_location_3)
        val ll_location_4 = helper.getView<LinearLayout>(R.id.ll_location_4)
        // States 0 and 1 share one layout and differ only in their button labels. State 2 keeps
        // that layout with a single button, and state 3 swaps rows 1 and 2 for rows 3 and 4.
        if (item?.state==0){
            btn_agree.visibility = View.VISIBLE
            btn_reject.visibility = View.VISIBLE
            ll_location_1.visibility = View.VISIBLE
            ll_location_2.visibility = View.VISIBLE
            ll_location_3.visibility = View.GONE
            ll_location_4.visibility = View.GONE
            btn_agree.text = "接收"
            btn_reject.text = "拒绝"

        }else if (item?.state==1){
            btn_agree.visibility = View.VISIBLE
            btn_reject.visibility = View.VISIBLE
            ll_location_1.visibility = View.VISIBLE
            ll_location_2.visibility = View.VISIBLE
            ll_location_3.visibility = View.GONE
            ll_location_4.visibility = View.GONE
            // These are the same two button ids as in state 0, so a click on btn_agree means
            // accepting in state 0 and approving a refund in state 1.
            btn_agree.text = "同意退款"
            btn_reject.text = "拒绝退款"
        }
        else if (item?.state==2){
            ll_location_1.visibility = View.VISIBLE
            ll_location_2.visibility = View.VISIBLE
            ll_location_3.visibility = View.GONE
            ll_location_4.visibility = View.GONE
            btn_agree.visibility = View.VISIBLE
            btn_reject.visibility = View.GONE
            btn_agree.text = "同意取消"
        }
        else if (item?.state==3){
            ll_location_1.visibility = View.GONE
            ll_location_2.visibility = View.GONE
            ll_location_3.visibility = View.VISIBLE
            ll_location_4.visibility = View.VISIBLE
            btn_agree.visibility = View.VISIBLE
            btn_reject.visibility = View.GONE
            btn_agree.text = "确认"
        }



    }

}
