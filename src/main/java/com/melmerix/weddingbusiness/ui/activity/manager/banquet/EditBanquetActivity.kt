/*
 * Shows one banquet's cover images in a four-column grid. initView sets up the adapter and grid,
 * reads the BanquetBean passed in the intent and hands its banquetID to getData. getData loads the
 * banquet's image records, collects each record's imgUrl and replaces the adapter's data, while a
 * failure only shows a toast.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.banquet

import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.EditBanquetCoverAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.BanquetBean
import com.melmerix.weddingbusiness.model.EditBanquetBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_edit_banquet.*

class EditBanquetActivity : BaseActivity() {

    private lateinit var mAdapter: EditBanquetCoverAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = EditBanquetCoverAdapter()
        image_recycle.layoutManager = GridLayoutManager(this, 4)
        image_recycle.adapter = mAdapter
        // The starting intent must carry a BanquetBean under "banquetBean"; if the extra is
        // missing, the non-null cast throws.
        val banquetBean = intent.getSerializableExtra("banquetBean") as BanquetBean
        getData(banquetBean.banquetID)
    }

    private fun getData(id: String) {
        //复用已缓存的接口实例，没有则创建并缓存
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // The request runs on an IO thread, and its results are handled on the main thread.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        apiService.getHotelBanquetlInfo1(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<EditBanquetBean>())
                .subscribe({
                    val list = arrayListOf<String>()
                    list.clear()
                    // URLs keep the response order, so records A, B and C show in the grid as A,
                    // B, C.
                    it.data.forEach {
                        list.add(it.imgUrl)
                    }
                    // setNewData replaces anything shown before, so an empty response leaves an
                    // empty grid.
                    mAdapter.setNewData(list)
                    Log.e("dd", "error_code:---->" + list.toString())
                }, {
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_banquet
    }
}
