/*
 * Binds one allocated merchant with its name, commission text and a colored acceptance status,
 * using a layout that the caller supplies.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.TextLUtil

class AllocationShopAdapter(layoutResId: Int) : BaseQuickAdapter<AllocationRecordItemBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: AllocationRecordItemBean?) {
        helper.setText(R.id.tv_user_name, item?.FacilitatorName)
        // A null, empty or "0" ratio shows "无返佣". Any other value, for example "12", is passed
        // through TextLUtil.formatString and shown after "返佣比例：" with a trailing "%".
        if (TextUtils.isEmpty(item?.Proportion)||"0"==item?.Proportion){
            helper.setText(R.id.tvReturnRate, "无返佣")
        }else{
            helper.setText(R.id.tvReturnRate, "返佣比例：" + TextLUtil.formatString(item?.Proportion) + "%")
        }
        val tvStatus=helper.getView<TextView>(R.id.tv_state)
        // Only "0" (waiting) and "1" (accepted) set text and color. Other statuses set nothing
        // here.
        when (item?.Status) {
            "0" -> {
                tvStatus.text="等待接单"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.shop_gray))
            }
            "1" -> {
                tvStatus.text="商家已接单"
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.shop_agree))
            }
        }
    }
}
