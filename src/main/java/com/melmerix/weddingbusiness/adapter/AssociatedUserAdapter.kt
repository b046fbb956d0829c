/*
 * Binds an associated user's booking: groom and bride lines appear only when that name exists,
 * followed by the wedding date and time, the nickname and banquet, and a link button whose taps go
 * to the adapter's child-click listener.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AssociatedUserBean

class AssociatedUserAdapter : BaseQuickAdapter<AssociatedUserBean.ResultBean, BaseViewHolder>(R.layout.item_associated_user) {
    override fun convert(helper: BaseViewHolder?, item: AssociatedUserBean.ResultBean?) {
        // setGone shows a block when its second argument is true, so each identity block is
        // visible only when its name is non-empty.
        helper?.setGone(R.id.ll_identify_1, !TextUtils.isEmpty(item?.groomName))
                ?.setGone(R.id.ll_identify_2, !TextUtils.isEmpty(item?.brideName))
        if (!TextUtils.isEmpty(item?.groomName)) {
            helper?.setText(R.id.tv_name_and_phone_1, "${item?.groomName}   ${item?.groomPhone}")
        }
        if (!TextUtils.isEmpty(item?.brideName)) {
            helper?.setText(R.id.tv_name_and_phone_2, "${item?.brideName}   ${item?.bridePhone}")
        }
        // String templates print a null field as "null", so a missing time produces "<weddingDate>
        // | null".
        helper?.setText(R.id.tv_wedding_date, "${item?.weddingDate} | ${item?.time}")
                ?.setText(R.id.tv_address, "${item?.nickName} | ${item?.banquetName}")
        helper?.addOnClickListener(R.id.btn_link)
    }
}
