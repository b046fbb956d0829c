/*
 * Shows one cash-back record. The id from the launching intent is sent through a Retrofit service,
 * which returns the customer's name, phone, wedding date, table count, meal note and a list of
 * progress steps. initView creates and attaches mAdapter before calling getData, because the
 * success handler writes into it. The request runs on the IO scheduler, its result is handled on
 * the main thread, and the subscription is bound to the activity lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.partner

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.melmerix.hunliqiao.adapter.SureRecordProgressAdapter
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.SureRecordProgressBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SureRecordDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_sure_record_detail
    }

    /**
     * lateinit, so it must be assigned in initView before getData's handler uses it.
     */
    private lateinit var mAdapter: SureRecordProgressAdapter
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = SureRecordProgressAdapter()
        findViewById<RecyclerView>(R.id.rv_progress).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_progress).adapter = mAdapter
        val id = intent.getStringExtra("id")
        getData(id)
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

    private fun getData(id: String) {
        // reuse the cached service instance or create and cache a new one
        val apiClass = ApiService::class
        // as? falls through to creating a new service when the map has no entry or holds a
        // different type; the new instance then replaces that entry.
        val api = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        api.getDisCashBackInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({ it: SureRecordProgressBean ->
                if (it.message.code == 200) {
                    // Reached only when message.code is 200; result fills the five text fields and
                    // the progress rows.
                    findViewById<TextView>(R.id.tv_name).text = it.result.name
                    findViewById<TextView>(R.id.tv_phone).text = it.result.phone
                    findViewById<TextView>(R.id.tv_date).text = it.result.wedDate
                    findViewById<TextView>(R.id.tv_table_num).text = it.result.tablesNumber
                    findViewById<TextView>(R.id.tv_meal).text = it.result.mealMark
                    mAdapter.setNewData(it.result.progress)
                } else {
                    // Any other code shows the server's inform text and leaves the views
                    // unchanged.
                    Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                // Network or parsing errors are turned into a message by ExceptionHandle and shown
                // as a toast.
                Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }
}
