/*
 * Shows the business's discount entries in a refreshable list and lets the user delete them, move
 * them up or down, or open their captions in a photo viewer. The list loads from the server on
 * every resume and on pull-to-refresh, and each successful load replaces the adapter's whole list.
 * A move asks the server to reorder and then reloads. A delete removes only the tapped row locally
 * once the server confirms.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.os.Bundle
import android.text.TextUtils

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BusinessDiscountAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.ui.activity.PhotoActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_discount.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class MyDiscountActivity : BaseActivity() {
    private lateinit var mAdapter : BusinessDiscountAdapter
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = BusinessDiscountAdapter()
        // The empty layout is shown whenever the adapter holds no rows, including before the first
        // load finishes.
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)
        recycler_view.loadChangeListener = object : MyLoadRecyclerView.OnLoadChangeListener{
            override fun onRefresh() {
                getBusinessDiscountData()
            }

            // Load-more does nothing, so paging never appends rows; every load replaces the full
            // list.
            override fun onLoadMore() {

            }
        }
        recycler_view.adapter = mAdapter
        add_discount.setOnClickListener {
            startActivity<CouponPublishActivity>()
        }
        back.setOnClickListener {
            finish()
        }
        // The delete button id comes from the im module's R, while the move buttons use this app's
        // R.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.melmerix.im.R.id.btn_delete -> {
                    delDynamic(mAdapter.data[position].id, position)
                }
                R.id.btn_down -> {
                    // The type string "1" means move down and "0" means move up, matching the
                    // toasts chosen in movePos.
                    movePos(mAdapter.data[position].id, "1")
                }
                R.id.btn_up -> {
                    movePos(mAdapter.data[position].id, "0")
                }
            }
        }
        // Every row's caption becomes the image list, and the tapped position is the start index;
        // tapping the third of five rows passes five captions with now = 2.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val imgs = arrayListOf<String>()
            imgs.clear()
            for(bean in mAdapter.data){
                imgs.add(bean.caption)
            }
            startActivity<PhotoActivity>("imgs" to imgs,"now" to position)
        }
    }

    /**
     * The pos argument is the adapter position captured at click time, and the row is removed only
     * when the server returns code "200".
     */
    private fun delDynamic(id: String, pos: Int) {
        ApiService.request(this,
                {
                    it.deleteFacilitatorBasicPreferences(id)
                }, { isSuccess, result ->
            if (isSuccess) {
                if (result?.message?.code == "200") {
                    mAdapter.remove(pos)
                } else {
                    toast("删除失败")
                }
            } else {
                toast("删除失败")
            }
        })
    }

    private fun movePos(id: String,type:String) {
        // The request runs on the io scheduler and its result is handled on the main thread;
        // bindToLifecycle disposes the subscription with the activity.
        ImMainRetrofit.getApi<ApiService>().basicPreMoveBLL(id, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    if (it.message.code == "200") {
                        // The default success toast appears only when the server sent no inform
                        // text; otherwise that text is shown below, even when the code is not 200.
                        if(TextUtils.isEmpty(it.message.inform)){
                            if("0" == type){
                                toast("上移成功")
                            }else{
                                toast("下移成功")
                            }
                        }
                        getBusinessDiscountData()
                    }
                    if(!TextUtils.isEmpty(it.message.inform)){
                        toast(it.message.inform)
                    }
                }, {
                    if ("0" == type) {
                        toast("上移失败")
                    } else {
                        toast("下移失败")
                    }
                })
    }

    /**
     * Reloading here also shows entries added in CouponPublishActivity after the user returns.
     */
    override fun onResume() {
        super.onResume()
        getBusinessDiscountData()
    }

    private fun getBusinessDiscountData() {
        ApiService.request(this,
                {
                    // Reads the stored facilitatorId and falls back to an empty string when none
                    // was saved.
                    val facilitatorId = SpUtils.getString(this, "facilitatorId", "")
                    it.businessDiscount(facilitatorId)
                },
                { isSuccess, result ->
                    recycler_view.stopLoad()
                    if (isSuccess) {
                        // The loading indicator is stopped before this check, so it also stops on
                        // failure.
                        if (result?.message?.code == 200) {
                            mAdapter.setNewData(result.data)
                        } else {
                            result?.message?.inform?.let { toast(it) }
                        }
                    }
                })
    }

    /**
     * Supplies the layout that BaseActivity inflates for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_my_discount
    }
}
