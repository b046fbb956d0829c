/*
 * Shows one supplier's details, read from a PlatformBean.ResultBean that the launching intent
 * passes under the key "PlatformBean", in the title bar and the detail text views.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.PlatformBean

class SupplierDetailActivity:BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "供应商详情"
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // The caller must supply this extra. If it is absent, casting null to this non-null type
        // throws and the screen fails to open.
        val platformBean:PlatformBean.ResultBean = intent.getSerializableExtra("PlatformBean")
                as PlatformBean.ResultBean
        findViewById<TextView>(R.id.tv_identity_name).text = platformBean.name
        findViewById<TextView>(R.id.tv_name).text = platformBean.name
        findViewById<TextView>(R.id.tv_phone).text = platformBean.phone
        findViewById<TextView>(R.id.tv_team_name).text = platformBean.groupName
        // The three prices are shown through toString, with no currency or decimal formatting.
        findViewById<TextView>(R.id.tv_price_1).text = platformBean.price0.toString()
        findViewById<TextView>(R.id.tv_price_2).text = platformBean.price1.toString()
        findViewById<TextView>(R.id.tv_time).text = platformBean.createTime
        findViewById<TextView>(R.id.tv_price_3).text = platformBean.price2.toString()
    }

    override fun getLayoutId(): Int = R.layout.activity_supplier_detail
}
