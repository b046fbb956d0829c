/*
 * Shows the signed-in merchant's hotels in a paged list that reloads from page 1 on every resume,
 * on pull-to-refresh and after a delete. Load-more asks for the page after pageIndex. pageIndex
 * only moves when a page arrives with code 200, so a failed page is asked for again the next time.
 * Row buttons either open the edit screen with the row's bean or confirm and delete the row by its
 * id.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BusinessAddHotelAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 新增酒店: the merchant's hotels with their banquet halls. 添加 opens AddHotelInfoActivity, a
 * row's edit opens EditHotelInfoActivity with it, a row's delete removes it after a confirm. The
 * list reloads whenever the screen comes back.
 */
class BusinessAddHotelActivity : BaseActivity() {
    private val mAdapter by lazy { BusinessAddHotelAdapter() }
    private lateinit var mList: MyLoadRecyclerView
    /**
     * Last page received with code 200. Example: after pages 1 and 2 load it is 2, so load-more
     * asks for 3; if page 3 fails it stays 2, and the next load-more asks for 3 again.
     */
    private var pageIndex = 1

    override fun getLayoutId(): Int = R.layout.activity_business_add_hotel

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_add).setOnClickListener { startActivity<AddHotelInfoActivity>() }
        mList = findViewById(R.id.recycler_view)
        mList.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                getHotelList(1)
            }

            override fun onLoadMore() {
                getHotelList(pageIndex + 1)
            }
        })
        mList.setAdapter(mAdapter)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val hotel = mAdapter.data[position]
            when (view.id) {
                R.id.btn_edit -> startActivity<EditHotelInfoActivity>("bean" to hotel)
                R.id.btn_delete -> AlertDialog.Builder(this)
                    .setMessage("是否确认删除！")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除") { _, _ -> deleteHotel(hotel.id) }
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs when the screen first appears, so the list is first loaded here, and
        // it reloads on return from the add and edit screens.
        getHotelList(1)
    }

    private fun getHotelList(page: Int) {
        MainRetrofit.apiService.getFacHotelBanquet(
            SpUtils.getString(this, "facilitatorId", ""), "", "", page, PAGE_SIZE
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                mList.stopLoad()
                if (it.message?.code == 200) {
                    pageIndex = page
                    mList.setTotalCount(it.total)
                    // Page 1 replaces the data and later pages append; a null result appends
                    // nothing.
                    if (page == 1) mAdapter.setNewData(it.result) else mAdapter.addData(it.result.orEmpty())
                } else {
                    toast(it.message?.inform.orEmpty())
                }
            }, {
                mList.stopLoad()
                toast(ExceptionHandle.handleException(it))
            })
    }

    private fun deleteHotel(id: String) {
        MainRetrofit.apiService.delFacHotelBanquet(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == "200") {
                    toast("删除成功")
                    // A successful delete reloads from page 1, which resets pageIndex once that
                    // page arrives.
                    getHotelList(1)
                } else {
                    toast(it.message.inform)
                }
            }, { toast(ExceptionHandle.handleException(it)) })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
