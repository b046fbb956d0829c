/*
 * Sets up an operation-log screen: the back arrow finishes the activity, the title is set, and a
 * load-change listener is attached to the recycler view for its refresh and load-more events.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

/**
 * 操作日志
 */
class OperationLogActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "操作日志"
        // One anonymous object receives both the refresh and the load-more callbacks from
        // MyLoadRecyclerView.
        findViewById<MyLoadRecyclerView>(R.id.recycler_view).setLoadChangeListener(object :MyLoadRecyclerView.OnLoadChangeListener{
            override fun onRefresh() {

            }

            override fun onLoadMore() {
            }
        })

    }

    override fun getLayoutId(): Int = R.layout.activity_operation_log
}
