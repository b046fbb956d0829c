/*
 * Sets up a screen from the order-allocation layout, with a title and a back arrow that finishes
 * the activity. It loads no data itself.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R

//订单调配
class OrderAllocationActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text="我的订单"
    }

    override fun getLayoutId(): Int = R.layout.activity_order_allocation
}
