/*
 * Binds each progress record into a list row: a title chosen by the record's type, its name, a
 * percentage and an amount, then a four-step progress track. The track uses four step icons, four
 * step captions and three connecting dots, all recolored together from the record's state. Each
 * state branch from 0 to 5 sets every one of those eleven views, choosing between an active and an
 * inactive icon and between the accent and gray text colors.
 */
package com.melmerix.hunliqiao.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SureRecordProgressBean

class SureRecordProgressAdapter : BaseQuickAdapter<SureRecordProgressBean.ResultBean.ProgressBean,BaseViewHolder>(R.layout.item_sure_record_progress){
    /**
     * item is nullable here, and every read of it goes through a safe call.
     */
    override fun convert(helper: BaseViewHolder, item: SureRecordProgressBean.ResultBean.ProgressBean?) {
        helper.run {
            // The title is set on the view directly because it comes from a when over type rather
            // than from a field of the item.
            val tv = getView<TextView>(R.id.tv_title)
            // Type 0, 1 or 2 picks one of three fixed title labels; any other type, or a null
            // item, leaves the title text as it was.
            when(item?.type){
                0 -> tv.text = "酒店名称"
                1 -> tv.text = "婚庆名称"
                2 -> tv.text = "婚纱名称"
            }
            // The string templates turn a null item or field into the literal text null, so a
            // missing prop shows as null%.
            setText(R.id.tv_hotel_name,item?.name)
                    .setText(R.id.tv_division_hundred,"${item?.prop}%")
                    .setText(R.id.tv_division_ten,"${item?.propMoney}")
            // These views are looked up once and shared by the state branches below. A state
            // outside 0 to 5, or a null item, matches no branch and leaves all eleven views as
            // previously bound.
            val img_1 = getView<ImageView>(R.id.img_state_1)
            val img_2 = getView<ImageView>(R.id.img_state_2)
            val img_3 = getView<ImageView>(R.id.img_state_3)
            val img_4 = getView<ImageView>(R.id.img_state_4)
            val tvSource = getView<TextView>(R.id.tv_commit_source)
            val tvSourceCheck = getView<TextView>(R.id.tv_source_check)
            val tvMoneyCheck = getView<TextView>(R.id.tv_money_check)
            val tvFinish = getView<TextView>(R.id.tv_finish)
            val dian1 = getView<ImageView>(R.id.dian1)
            val dian2 = getView<ImageView>(R.id.dian2)
            val dian3 = getView<ImageView>(R.id.dian3)
            // Highlight the progress steps reached for the given state
            when(item?.state){
                // State 0: only the first step is active, with its caption in the accent color and
                // the first dot red.
                0->{
                    img_1.setImageResource(R.mipmap.icon_step_one)
                    tvSource.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian1.setImageResource(R.mipmap.icon_red_dian)
                    img_2.setImageResource(R.mipmap.icon_step_two)
                    tvSourceCheck.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                    dian2.setImageResource(R.mipmap.icon_gray_dian)
                    img_3.setImageResource(R.mipmap.icon_step_two)
                    tvMoneyCheck.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                    dian3.setImageResource(R.mipmap.icon_gray_dian)
                    img_4.setImageResource(R.mipmap.icon_step_two)
                    tvFinish.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                }
                // State 1: steps one and two are active, but the second dot stays gray; it turns
                // red only from state 3.
                1->{
                    img_1.setImageResource(R.mipmap.icon_step_one)
                    tvSource.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian1.setImageResource(R.mipmap.icon_red_dian)
                    img_2.setImageResource(R.mipmap.icon_step_one)
                    tvSourceCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian2.setImageResource(R.mipmap.icon_gray_dian)
                    img_3.setImageResource(R.mipmap.icon_step_two)
                    tvMoneyCheck.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                    dian3.setImageResource(R.mipmap.icon_gray_dian)
                    img_4.setImageResource(R.mipmap.icon_step_two)
                    tvFinish.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                }
                // State 2 sets exactly the same look as state 1.
                2->{
                    img_1.setImageResource(R.mipmap.icon_step_one)
                    tvSource.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian1.setImageResource(R.mipmap.icon_red_dian)
                    img_2.setImageResource(R.mipmap.icon_step_one)
                    tvSourceCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian2.setImageResource(R.mipmap.icon_gray_dian)
                    img_3.setImageResource(R.mipmap.icon_step_two)
                    tvMoneyCheck.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                    dian3.setImageResource(R.mipmap.icon_gray_dian)
                    img_4.setImageResource(R.mipmap.icon_step_two)
                    tvFinish.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                }
                // State 3: steps one to three are active and dots one and two are red, while step
                // four stays gray.
                3->{
                    img_1.setImageResource(R.mipmap.icon_step_one)
                    tvSource.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian1.setImageResource(R.mipmap.icon_red_dian)
                    img_2.setImageResource(R.mipmap.icon_step_one)
                    tvSourceCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian2.setImageResource(R.mipmap.icon_red_dian)
                    img_3.setImageResource(R.mipmap.icon_step_one)
                    tvMoneyCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian3.setImageResource(R.mipmap.icon_gray_dian)
                    img_4.setImageResource(R.mipmap.icon_step_two)
                    tvFinish.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                }
                // State 4: all four steps are active and all three dots are red.
                4->{
                    img_1.setImageResource(R.mipmap.icon_step_one)
                    tvSource.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian1.setImageResource(R.mipmap.icon_red_dian)
                    img_2.setImageResource(R.mipmap.icon_step_one)
                    tvSourceCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian2.setImageResource(R.mipmap.icon_red_dian)
                    img_3.setImageResource(R.mipmap.icon_step_one)
                    tvMoneyCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian3.setImageResource(R.mipmap.icon_red_dian)
                    img_4.setImageResource(R.mipmap.icon_step_one)
                    tvFinish.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                }
                // State 5 matches state 4 except that step four returns to the inactive icon and
                // gray caption, so all dots stay red while the last step does not.
                5->{
                    img_1.setImageResource(R.mipmap.icon_step_one)
                    tvSource.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian1.setImageResource(R.mipmap.icon_red_dian)
                    img_2.setImageResource(R.mipmap.icon_step_one)
                    tvSourceCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian2.setImageResource(R.mipmap.icon_red_dian)
                    img_3.setImageResource(R.mipmap.icon_step_one)
                    tvMoneyCheck.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent))
                    dian3.setImageResource(R.mipmap.icon_red_dian)
                    img_4.setImageResource(R.mipmap.icon_step_two)
                    tvFinish.setTextColor(ContextCompat.getColor(mContext,R.color.textGray))
                }
            }
        }
    }

}
