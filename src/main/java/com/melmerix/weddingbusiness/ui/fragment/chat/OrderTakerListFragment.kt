/*
 * Shows a list screen with a header row above three identical string entries and a button that
 * opens ApplyOrderTakerActivity. Everything is set up in initView, and lazyLoad fetches nothing.
 */
package com.melmerix.weddingbusiness.ui.fragment.chat

import android.view.View
import android.widget.ImageView

import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.R.id as Id
import com.melmerix.weddingbusiness.adapter.OrderTakerAdapter
import com.melmerix.weddingbusiness.ui.activity.chat.ApplyOrderTakerActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import org.jetbrains.anko.support.v4.startActivity

class OrderTakerListFragment : BaseFragment() {
    private lateinit var mAdapter: OrderTakerAdapter

    override fun getLayoutId(): Int = R.layout.fragment_order_taker_list

    override fun lazyLoad() {
    }

    override fun initView(view: View) {
        mAdapter = OrderTakerAdapter()

        val view= layoutInflater.inflate(R.layout.item_order_taker_head,null)
        // The header is added before any data is set, so it sits above the rows that setNewData
        // supplies below.
        mAdapter.addHeaderView(view)

        requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view).setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {

            }

            override fun onRefresh() {

            }
        })

        requireView().findViewById<MyLoadRecyclerView>(Id.recycler_view).adapter = mAdapter

        // Three equal entries of "1" fill the adapter, so the list shows three rows under the
        // header without any network call.
        val list = ArrayList<String>()
        list.add("1")
        list.add("1")
        list.add("1")
        mAdapter.setNewData(list)

        requireView().findViewById<ImageView>(Id.btn_apply).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The activity is opened without extras.
                startActivity<ApplyOrderTakerActivity>()
            }

        })
    }

}
