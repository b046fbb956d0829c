/*
 * Fetches the supplier list from the server and shows it in a RecyclerView. initView sets up the
 * title bar, attaches the adapter and then calls getData. That order matters because the request's
 * success callback writes into mAdapter. The request runs on an IO thread, its result is delivered
 * on the main thread, and bindToLifecycle ties the subscription to the activity's lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.ProcessLookSetAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.SupplierListBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 流程查看设置
 */
class ProcessLookAndSetActivity:BaseActivity() {
    /**
     * lateinit: assigned in initView before getData subscribes, so the callback never reads it
     * uninitialized.
     */
    private lateinit var mAdapter:ProcessLookSetAdapter
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "流程查看设置"
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_func).text = "一键开通"
        findViewById<TextView>(R.id.btn_func).setOnClickListener {  }
        mAdapter = ProcessLookSetAdapter()
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        getData()
    }

    private fun getData() {
        // Reuse the cached API instance, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).also {
                ImMainRetrofit.mApiMap[ApiService::class] = it
            }
        // subscribeOn puts the network call on the IO scheduler wherever it sits in the chain, and
        // observeOn moves both callbacks to the main thread so they can touch views.
        api.getSupplyList("0519f765-6130-4f38-acbb-4a253085c9cb")
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({ it: SupplierListBean ->
                if (it.message.code == 200) {
                    // Only a message code of 200 replaces the list; any other code leaves the
                    // current items unchanged and shows no message.
                    mAdapter.setNewData(it.result)
                }

            },{
                Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_process_look_set
}
