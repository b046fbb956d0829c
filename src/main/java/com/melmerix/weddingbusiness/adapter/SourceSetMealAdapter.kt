/*
 * Lists consultation packages and highlights one chosen row. convert fills the price, deposit,
 * order count, tag and an optional wedNum text. onBindViewHolder then paints each row's background
 * from defPos, which updatePos sets before rebinding every row.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SourceSetMealBean

/**
 * @description: 咨询套餐
 */
class SourceSetMealAdapter : BaseQuickAdapter<SourceSetMealBean.ResultBean, BaseViewHolder>(R.layout.item_source_set_meal) {

    /**
     * Index of the highlighted row. -1 means none is chosen, and backgrounds are then left as the
     * layout defines them.
     */
    private var defPos: Int = -1

    override fun convert(helper: BaseViewHolder?, item: SourceSetMealBean.ResultBean?) {
        if (TextUtils.isEmpty(item?.wedNum)) {
            helper?.setVisible(R.id.tv_example, false)
        } else {
            helper?.setVisible(R.id.tv_example, true)
            helper?.setText(R.id.tv_example, item?.wedNum)
        }
        helper?.setText(R.id.tv_set_meal_price, "￥" + item?.salePrice)
        helper?.setText(R.id.tv_des, item?.securityDeposit)
        helper?.setText(R.id.tv_order_num, item?.num)
        helper?.setText(R.id.tv_tag, item?.tag)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val view = holder.getView<LinearLayout>(R.id.ll_bg)
        // Runs after super, which calls convert. With defPos 2, row 2 gets the yellow border and
        // every other row gets gray, so the previously chosen row turns gray again on the full
        // rebind.
        if (defPos != -1) {
            if (defPos == position) {
                view.background = ContextCompat.getDrawable(mContext, R.drawable.bg_line_yellow_full_3)
            } else {
                view.background = ContextCompat.getDrawable(mContext, R.drawable.bg_line_gray_3)
            }
        }
    }

    /**
     * 更改item
     */
    fun updatePos(pos: Int) {
        // pos must use the same positions that onBindViewHolder receives.
        defPos = pos
        notifyDataSetChanged()
    }

}
