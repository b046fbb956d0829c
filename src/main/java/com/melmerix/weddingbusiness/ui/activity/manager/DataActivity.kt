/*
 * Shows a back button and a vertical list of month labels held by a DataMonthAdapter. initView
 * fills the list once, and nothing else changes it.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.DataMonthAdapter

import kotlinx.android.synthetic.main.activity_data.*

class DataActivity : BaseActivity() {

    private lateinit var mAdapter: DataMonthAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_data
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener { finish() }
        rv_data.layoutManager = LinearLayoutManager(this)
        mAdapter = DataMonthAdapter()
        rv_data.adapter = mAdapter

        // The twelve labels, "1月" to "12月", are fixed in code. setNewData replaces whatever the
        // adapter held with them, in calendar order.
        val list = ArrayList<String>()
        list.add("1月")
        list.add("2月")
        list.add("3月")
        list.add("4月")
        list.add("5月")
        list.add("6月")
        list.add("7月")
        list.add("8月")
        list.add("9月")
        list.add("10月")
        list.add("11月")
        list.add("12月")
        mAdapter.setNewData(list)
    }

}
