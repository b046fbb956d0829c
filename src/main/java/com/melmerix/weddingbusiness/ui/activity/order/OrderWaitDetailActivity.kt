/*
 * Shows a read-only customer detail screen from an order record passed in the "info" extra, with
 * no network call.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.os.Bundle
import android.text.TextUtils
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.OrderWaitBean
import kotlinx.android.synthetic.main.activity_order_wait_detail.*

class OrderWaitDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_order_wait_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The unchecked cast throws if the extra is missing or of another type.
        val info = intent.getSerializableExtra("info") as OrderWaitBean.ResultBean.DataBean

        tv_title.text = "客户详情"

        back.setOnClickListener {
            finish()
        }

        // Groom details are preferred; bride details are shown only when groomName is null or
        // empty.
        if (TextUtils.isEmpty(info.groomName)) {
            tv_name.text = info.brideName
            tv_identity.text = "新娘"
            tv_phone.text = info.bridePhone
        } else {
            tv_name.text = info.groomName
            tv_identity.text = "新郎"
            tv_phone.text = info.groomPhone
        }
        tv_table_num.text = info.tableNumber
        // The amount is formatted per table, e.g. mealMoney 1888 gives "￥1888/桌".
        tv_meal.text = "￥${info.mealMoney}/桌"
        tv_wedding_date.text = info.weddingDate
        tv_money.text = info.eMoney

    }
}
