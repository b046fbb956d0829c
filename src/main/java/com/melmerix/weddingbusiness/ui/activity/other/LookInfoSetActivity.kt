/*
 * Shows the notification settings for the order whose id arrives in the "orderId" intent extra, as
 * two switch lists: one list for suppliers and one for users. initView fills in the title bar,
 * gives each list its own adapter and click handler, and then calls getInfo to load both lists.
 * Each switch tap goes to setInfo, which flips only that row once the server accepts it. The
 * bulk-enable button goes to setAllOpen, which reloads everything through getInfo when it
 * succeeds. All three requests run on the io scheduler, deliver on the main thread and are bound
 * to the activity lifecycle.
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
import com.melmerix.weddingbusiness.adapter.LookInfoSetSupplierAdapter
import com.melmerix.weddingbusiness.adapter.LookInfoSetUserAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.LookInfoSetBean
import com.melmerix.weddingbusiness.model.ResultMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LookInfoSetActivity : BaseActivity() {

    /**
     * Holds the type "0" rows, and mUserAdapter holds the type "1" rows; setInfo uses that type
     * code to choose which one to update.
     */
    private lateinit var mSupplierAdapter: LookInfoSetSupplierAdapter
    private lateinit var mUserAdapter: LookInfoSetUserAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_look_info_set
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mSupplierAdapter = LookInfoSetSupplierAdapter()
        mUserAdapter = LookInfoSetUserAdapter()
        findViewById<TextView>(R.id.tv_title).text = "查看信息设置"
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_func).text = "一键开通"
        findViewById<TextView>(R.id.btn_func).setOnClickListener {
            setAllOpen()
        }
        // Vertical scrolling is turned off for this list so that the RecyclerView itself never
        // scrolls.
        findViewById<RecyclerView>(R.id.rv_content_supplier).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rv_content_supplier).adapter = mSupplierAdapter
        mSupplierAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = mSupplierAdapter.getData()[position]
            if (view.id == R.id.btn_switch) {
                // Sends the state opposite to the current one: a row with isSwitch true sends "0",
                // and one with isSwitch false sends "1". The row itself changes only after the
                // server confirms.
                setInfo(data.identity, "0", if (data.isSwitch) "0" else "1", position)
            }
        }
        findViewById<RecyclerView>(R.id.rv_content_new_people).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rv_content_new_people).adapter = mUserAdapter
        mUserAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = mUserAdapter.getData()[position]
            if (view.id == R.id.btn_switch) {
                // Same toggle as the supplier list, but with type "1" so that setInfo updates
                // mUserAdapter.
                setInfo(data.identity, "1", if (data.isSwitch) "0" else "1", position)
            }
        }

        // Called after both adapters are assigned, because getInfo's callback writes into them.
        getInfo()
    }

    private fun getInfo() {
        // Reuse the cached service instance or create and cache a new one
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        service.getInfoConfig(intent.getStringExtra("orderId"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({ it: LookInfoSetBean ->
                if (it.message.code == 200) {
                    // Replaces both lists together. A code other than 200, or a network error,
                    // leaves the lists as they were and shows nothing.
                    mSupplierAdapter.setNewData(it.result.toCropData)
                    mUserAdapter.setNewData(it.result.toUserData)
                }
            }, {

            })
    }

    /**
     * The type is "0" for the supplier list and "1" for the user list. isOpen is "1" to turn a
     * switch on and "0" to turn it off, and pos is the adapter row to flip.
     */
    private fun setInfo(identifyId: String, type: String, isOpen: String, pos: Int) {
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        service.setInfoConfig(intent.getStringExtra("orderId"), identifyId, type, isOpen)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({ it: ResultMessage ->
                if (it.message.code == "200") {
                    // Any type other than "0" is routed to the user list.
                    if ("0" == type) {
                        mSupplierAdapter.updateSwitch(pos)
                    } else {
                        mUserAdapter.updateSwitch(pos)
                    }
                } else {
                    // Shows the server's own message when it rejects the change; the switch stays
                    // in its old state.
                    Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                // Shown when the request itself fails, for example on a network error.
                Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
            })
    }

    private fun setAllOpen() {
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        service.setInfoConfigAll(intent.getStringExtra("orderId"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({ it: ResultMessage ->
                if (it.message.code == "200") {
                    // Fetches everything again instead of setting each row locally, so that both
                    // lists match the server's state.
                    getInfo()
                }
            }, {

            })
    }
}
