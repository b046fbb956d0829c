/*
 * Lists the orders that can be linked to a reservation for one wedding date, and links one when it
 * is tapped. initView reads "date" and "reservationId" from the launching intent, makes
 * pull-to-refresh reload the list, and loads it once. getAssociatedUserList fetches orders for the
 * stored "facilitatorId" and the date. setLink links the reservation to the chosen order. Both
 * requests run on the io scheduler, deliver results on the main thread and are bound to the
 * activity lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.AssociatedUserAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.AssociatedUserBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.startActivity

class AssociatedUserActivity : BaseActivity() {

    private lateinit var mAdapter: AssociatedUserAdapter
    private var mWeddingDate:String = ""
    private var mReservationId:String = ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val title: TextView = findViewById(R.id.tv_title)
        title.text = "关联用户"
        val back: ImageView = findViewById(R.id.back)
        back.setOnClickListener { finish() }
        mAdapter = AssociatedUserAdapter()
        // The fields are non-null Strings, so the launching intent must carry both the "date" and
        // the "reservationId" extras for these assignments to succeed.
        mWeddingDate = intent.getStringExtra("date")
        mReservationId = intent.getStringExtra("reservationId")
        findViewById<MyLoadRecyclerView>(R.id.recycler_view).setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener{
            // Pull-to-refresh reloads the list for the same date that was read from the intent.
            override fun onRefresh() {
                getAssociatedUserList(mWeddingDate)
            }

            override fun onLoadMore() {

            }
        })
        findViewById<MyLoadRecyclerView>(R.id.recycler_view).setAdapter(mAdapter)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.btn_link){
                // Links the reservation to the tapped row's order; on success setLink opens the
                // success screen with that order's id and closes this one.
                setLink(mReservationId, mAdapter.data[position].id)
            }
        }
        getAssociatedUserList(mWeddingDate)
    }

    /**
     * The result replaces the adapter's data through setNewData, so a refresh never appends rows
     * to the old ones.
     */
    private fun getAssociatedUserList(weddingDate:String){
        // Reuse the cached ApiService, creating and caching it on first use
        val apiClass = ApiService::class
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        service
                .get2RelateOrderList(SpUtils.getString(this,"facilitatorId",""),weddingDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<AssociatedUserBean>())
                .subscribe({
                    // stopLoad runs on both success and error, so the refresh indicator ends
                    // whatever the outcome.
                    findViewById<MyLoadRecyclerView>(R.id.recycler_view).stopLoad()
                    // Here message.code is compared with the Int 200. Any other code leaves the
                    // current list unchanged and shows no message.
                    if (it.message.code == 200){
                        mAdapter.setNewData(it.result)
                    }
                },{
                    findViewById<MyLoadRecyclerView>(R.id.recycler_view).stopLoad()
                    Toast.makeText(this,"网络错误",Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * id is the reservation id and info is the order id. info is passed on to
     * AssociatedSuccessActivity as its "id" extra.
     */
    private fun setLink(id: String,info:String){
        // Reuse the cached ApiService, creating and caching it on first use
        val apiClass = ApiService::class
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        service
                .setRelateOrder(id,info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    // In ResultMessage the code is compared with the String "200". Any other value
                    // shows the server's inform text and keeps this screen open.
                    if (it.message.code == "200"){
                        startActivity<AssociatedSuccessActivity>("id" to info)
                        finish()
                    }else{
                        Toast.makeText(this,it.message.inform,Toast.LENGTH_SHORT).show()
                    }
                },{
                    // A transport failure only shows a toast, and the list stays tappable so the
                    // user can retry.
                    Toast.makeText(this,"网络错误",Toast.LENGTH_SHORT).show()
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_associated_user
    }

}
