/*
 * Shows a registration screen that loads occupations from the API into a four-column grid and
 * sends the user to a registration form for the tapped one. jobList fills the adapter and
 * preselects the first item's ID. A tap stores that item's ID, opens HotelRegisterActivity for one
 * fixed occupation ID or OtherRegisterActivity for any other, passing the ID under the "ID" key,
 * and marks the item as selected.
 */
package com.melmerix.weddingbusiness.ui.activity.login

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.RegisterSelectJobAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_register.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 类描述：注册
 */
class RegisterActivity : BaseActivity() {

    private lateinit var mAdapter: RegisterSelectJobAdapter
    /**
     * Holds the ID of the chosen occupation: null until the list loads, then the first item's ID,
     * then replaced on each tap.
     */
    private var jumpSelect: String? = null

    override fun getLayoutId() = R.layout.activity_register

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        img_back.setOnClickListener { finish() }
        mAdapter = RegisterSelectJobAdapter()
        // Four columns per row.
        val manager_recycler = GridLayoutManager(this, 4)
        rv_job.layoutManager = manager_recycler
        rv_job.adapter = mAdapter
        // The request is asynchronous, so the grid stays empty until its result arrives on the
        // main thread.
        jobList()
        mAdapter.setOnItemClickListener { _, _, position ->
            jumpSelect = mAdapter.data[position].occupationID
            // 酒店职业跳转酒店注册，其他职业跳转通用注册
            if ("99c06c5a-ddb8-46a1-b860-cd1227b4db68" == jumpSelect) {
                startActivity<HotelRegisterActivity>("ID" to jumpSelect)
            } else {
                startActivity<OtherRegisterActivity>("ID" to jumpSelect)
            }
            // The item is marked as selected after the target screen has already been started.
            mAdapter.setDefSelect(position)
        }
    }

    /** 职业 */
    private fun jobList() {
        // The request runs on the IO scheduler, results arrive on the main thread, and
        // bindToLifecycle links the subscription to this activity's lifecycle.
        MainRetrofit.apiService.getJobList("5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    // Any other response code leaves the grid unchanged without telling the user.
                    if (it.message?.code == 200) {
                        mAdapter.setNewData(it.data)
                        jumpSelect = mAdapter.data[0].occupationID
                    }
                }, {
                    // ExceptionHandle turns the error into message text, which is shown as a
                    // toast.
                    toast(ExceptionHandle.handleException(it))
                })
    }
}
