/*
 * Shows a non-cancelable dialog listing meal entries fetched from the API for the "facilitatorId"
 * saved in SpUtils, and hands a tapped entry to a registered listener. The window spans the full
 * width and takes the height of the activity's visible display frame. onActivityCreated builds the
 * RecyclerView and adapter first, then calls getMealList, whose subscriber fills that adapter on
 * the main thread. The listener is read only when an item is tapped, so it can be set before or
 * after the dialog is shown, and taps do nothing until it is set.
 */
package com.melmerix.im.dialog

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.model.MealListBean
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.im.R
import com.melmerix.im.adapter.CustomMealAdapter
import com.melmerix.im.api.ImApiService
import com.melmerix.im.api.ImMainRetrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SendCustomMealDialogFragment : AbsDialogFragment() {
    private lateinit var mAdapter: CustomMealAdapter

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_send_custom_meal
    }

    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes

        // activity!! throws if the fragment is no longer attached to an activity.
        val rect: Int = getContextRect(activity!!)
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // A frame height of 0 falls back to MATCH_PARENT instead of producing a zero-height
            // window.
            params.height = 
                if (rect == 0) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    rect
                }
            params.gravity = Gravity.CENTER
        }
        if (window != null) {
            window.attributes = params
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val rvMeal: RecyclerView = findViewById(R.id.rv_meal)
        rvMeal.layoutManager = LinearLayoutManager(context)
        // The adapter must exist before getMealList runs, because its success callback writes into
        // mAdapter.
        mAdapter = CustomMealAdapter()
        rvMeal.adapter = mAdapter
        val btnClose: ImageView = findViewById(R.id.btn_close)
        btnClose.setOnClickListener { dismiss() }
        getMealList()
        // position indexes the adapter's current data, so the bean passed on is the row that was
        // tapped.
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                if (mMealClickListener != null) {
                    mMealClickListener!!.onMealClick(position, mAdapter.data[position])
                }
            }
    }

    /**
     * Returns the frame height in pixels, for example a frame from top 63 to bottom 1920 gives
     * 1857.
     */
    private fun getContextRect(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }


    private var mMealClickListener: IOnMealClickListener? = null
    interface IOnMealClickListener {
        fun onMealClick(
            pos: Int,
            bean: MealListBean.DataBean
        )
    }
    fun setOnBannerClickListener(mMealClickListener: IOnMealClickListener) {
        this.mMealClickListener = mMealClickListener
    }
    /**
     * 加载包间用餐列表
     */
    private fun getMealList() {
        // Reuse the cached api instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ImApiService::class] as? ImApiService
            ?: ImMainRetrofit.retrofit.create(ImApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ImApiService::class] = this
            }
        service.getHotelSingleRoomList(
                SpUtils.getString(
                    context,
                    "facilitatorId",
                    ""
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle())
            .subscribe({ bean: MealListBean ->
                if (bean.message.code == 200) {
                    mAdapter.setNewData(bean.data)
                }
            }, {
                toast("加载失败")
            })
    }

    /**
     * Back presses and outside touches do not close the dialog; only the close button does.
     */
    override fun canCancel(): Boolean {
        return false
    }
}
