/*
 * Shows orders in a MyLoadRecyclerView whose header view holds a nested RecyclerView,
 * rv_self_order. initView creates both adapters, puts the nested list into the header, and gives
 * both adapters the same list of three TakerOrderBean items.
 */
package com.melmerix.weddingbusiness.ui.activity.chat

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.TakerOrderAdapter
import com.melmerix.weddingbusiness.adapter.TakerOrderHeadAdapter
import com.melmerix.weddingbusiness.model.TakerOrderBean
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import kotlinx.android.synthetic.main.activity_taker_order_list.*

/**
 *Description: 接单师的订单
 **/
class TakerOrderListActivity:BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_taker_order_list
    }
    // lateinit, set in initView, so any access before then throws.
    private lateinit var mAdapter: TakerOrderAdapter
    private lateinit var mSelfAdapter: TakerOrderHeadAdapter
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener {
            finish()
        }
        tv_title.text = "订单"
        btn_func.text = "规则"
        btn_func.setOnClickListener {

        }
        mAdapter = TakerOrderAdapter()

        mSelfAdapter = TakerOrderHeadAdapter()

        // Inflated with no parent. The header's own RecyclerView gets a LinearLayoutManager and
        // mSelfAdapter before the header is attached to mAdapter.
        val headView = layoutInflater.inflate(R.layout.head_taker_order, null)
        val selfOrderListView = headView.findViewById<RecyclerView>(R.id.rv_self_order)
        selfOrderListView.layoutManager = LinearLayoutManager(this)
        selfOrderListView.adapter = mSelfAdapter
        mAdapter.addHeaderView(headView)

        // These are three default TakerOrderBean objects, and the same list instance goes to both
        // adapters.
        val list = ArrayList<TakerOrderBean>()
        list.add(TakerOrderBean())
        list.add(TakerOrderBean())
        list.add(TakerOrderBean())
        mSelfAdapter.setNewData(list)

        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {

            }

            override fun onLoadMore() {

            }
        })

        // The adapter, with its header already added, is attached to the view before the list is
        // set.
        recycler_view.adapter = mAdapter
        mAdapter.setNewData(list)
    }
}
