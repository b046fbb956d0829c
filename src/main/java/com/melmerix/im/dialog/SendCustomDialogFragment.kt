/*
 * Shows a full-width dialog that loads one of four lists from ImApiService and displays it in a
 * BannerViewPager with a "(current/total)" label. The list is chosen by the "typeName" string
 * argument: discount, case, dynamic or banquet hall. Each loader gets the service instance, sends
 * the request on the io scheduler and handles the reply on the main thread, bound to the fragment
 * lifecycle. Page clicks go to the listener registered through setOnBannerClickListener, together
 * with the whole loaded list.
 */
package com.melmerix.im.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.custom.BannerViewPager
import com.fenvario.wx.library.model.BanquetListBean
import com.fenvario.wx.library.model.CaseListBean
import com.fenvario.wx.library.model.DiscountListBean
import com.fenvario.wx.library.model.DynamicListBean
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.toast
import com.melmerix.im.R
import com.melmerix.im.api.ImApiService
import com.melmerix.im.api.ImMainRetrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * T is used only by the click callback, which receives the loaded list as List<T>. The list's real
 * element type depends on which typeName was passed.
 */
class SendCustomDialogFragment<T> : AbsDialogFragment() {
    /**
     * This field is read when a page is clicked, so the listener can be set after the dialog is
     * shown. If no listener is set, a click does nothing.
     */
    private var mBannerClickListener: IOnBannerClickListener<T>? = null
    override fun getDialogStyle(): Int = R.style.dialog

    override fun getLayoutId(): Int = R.layout.dialog_send_custom
    /**
     * The window is sized to the activity's visible height rather than the full screen. If that
     * measured height is 0, the height falls back to MATCH_PARENT.
     */
    override fun setWindowAttributes(window: Window?) {
        //获取布局属性对象
        val layoutParams = window?.attributes
        //获取窗口的可见高度
        val currentHeight = getContextRect(activity!!)
        layoutParams?.run {
            //设置宽度
            width = ViewGroup.LayoutParams.MATCH_PARENT
            //高度
            height = if (currentHeight == 0) ViewGroup.LayoutParams.MATCH_PARENT else currentHeight
            //居中
            gravity = Gravity.CENTER
        }
        // Writing the attributes back is what applies the new width, height and gravity. If the
        // window is null, nothing changes.
        window?.attributes = layoutParams
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tvPos = findViewById<TextView>(R.id.tv_pos)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        // A missing, empty or unmatched typeName loads nothing, so the label and pager stay as the
        // layout defines them.
        val typeName = arguments?.getString("typeName")
        if (!TextUtils.isEmpty(typeName) && typeName != null) {
            when (typeName) {
                "优惠" -> {
                    getDiscountList(tvPos)
                }
                "案例" -> {
                    getCaseList(tvPos)
                }
                "动态" -> {
                    getDynamicList(tvPos)

                }
                "宴会厅" -> {
                    getBanquetList(tvPos)
                }
            }
        }
    }

    /**
     * 获取窗口的可见大小
     */
    private fun getContextRect(activity: Activity): Int {
        // getWindowVisibleDisplayFrame fills r with the part of the window that is visible. The
        // method returns its height in pixels.
        val r = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(r)
        return r.height()
    }

    //声明一个回调对象
    interface IOnBannerClickListener<T> {
        fun onBannerClick(pos: Int, mList: List<T>)
    }

    /**
     * The listener receives the zero-based page position and the full list from the last
     * successful load.
     */
    fun setOnBannerClickListener(mBannerClickListener: IOnBannerClickListener<T>) {
        this.mBannerClickListener = mBannerClickListener
    }

    private fun getBanquetList(tvPos: TextView) {
        //取缓存的接口实例，没有则创建并缓存
        val service = (ImMainRetrofit.mApiMap[ImApiService::class] as? ImApiService)
                ?: ImMainRetrofit.retrofit.create(ImApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ImApiService::class] = this
                }
        // The facilitatorId is read from SpUtils and defaults to "" when it is absent.
        // subscribeOn(io) runs the request off the main thread, and observeOn(main) lets the
        // callbacks touch views. bindToLifecycle ends the stream with the fragment's lifecycle.
        service.getBanquetHallList(SpUtils.getString(context, "facilitatorId", "")).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe({
            // A reply with any other code is dropped silently. Only errors raised by the stream
            // itself reach the failure toast.
            if (it.message.code == 200) {
                val pager = findViewById<BannerViewPager<BanquetListBean.DataBean, Context>>(R.id.viewPager)
                val data = it.data
                // The label starts on page 1. For example, 5 items give "(1/5)", and an empty list
                // gives "(1/0)".
                tvPos.text = "(1/${data.size})"
                pager.initBanner(data, true, R.layout.item_send_banquet_custom)
                        .addPageMargin(50, 100, 232, 270)
                        .addPointBottom(7)
                        .addRoundCorners(12)
                        .finishConfig()
                        .addBannerListener { position ->
                            mBannerClickListener?.onBannerClick(position, data as List<T>)
                        }
                        .addBannerSmoothListener { position ->
                            tvPos.text = "(${position + 1}/${data.size})"
                        }
            }
        }, { toast("加载失败") })
    }

    /**
     * This loader follows the same flow as the banquet loader but uses myCaseList and the case
     * item layout.
     */
    private fun getCaseList(tvPos: TextView) {
        //取缓存的接口实例，没有则创建并缓存
        val service = (ImMainRetrofit.mApiMap[ImApiService::class] as? ImApiService)
                ?: ImMainRetrofit.retrofit.create(ImApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ImApiService::class] = this
                }
        service.myCaseList(SpUtils.getString(context, "facilitatorId", "")).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe({
            if (it.message.code == 200) {
                val pager = findViewById<BannerViewPager<CaseListBean.DataBean, Context>>(R.id.viewPager)
                val data = it.data
                // This uses the same label format as the other loaders. The case and dynamic pages
                // share the margin values 50, 100, 232, 230.
                tvPos.text = "(1/${data.size})"
                pager.initBanner(data, true, R.layout.item_send_case_custom)
                        .addPageMargin(50, 100, 232, 230)
                        .addPointBottom(7)
                        .addRoundCorners(12)
                        .finishConfig()
                        .addBannerListener { position ->
                            mBannerClickListener?.onBannerClick(position, data as List<T>)
                        }
                        .addBannerSmoothListener { position ->
                            tvPos.text = "(${position + 1}/${data.size})"
                        }
            }
        }, { toast("加载失败") })
    }

    /**
     * This list reuses the case item layout and margins.
     */
    private fun getDynamicList(tvPos: TextView) {
        //取缓存的接口实例，没有则创建并缓存
        val service = (ImMainRetrofit.mApiMap[ImApiService::class] as? ImApiService)
                ?: ImMainRetrofit.retrofit.create(ImApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ImApiService::class] = this
                }
        // Unlike the other requests, this one also sends userId, plus the fixed values "0", 1 and
        // 100.
        service.getDynamicList(
                SpUtils.getString(context, "userId", ""),
                SpUtils.getString(context, "facilitatorId", ""),
                "0",
                1,
                100
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe({
            if (it.message.code == 200) {
                val pager = findViewById<BannerViewPager<DynamicListBean.DataBean, Context>>(R.id.viewPager)
                val data = it.data
                tvPos.text = "(1/${data.size})"
                pager.initBanner(data, true, R.layout.item_send_case_custom)
                        .addPageMargin(50, 100, 232, 230)
                        .addPointBottom(7)
                        .addRoundCorners(12)
                        .finishConfig()
                        .addBannerListener { position ->
                            mBannerClickListener?.onBannerClick(position, data as List<T>)
                        }
                        .addBannerSmoothListener { position ->
                            tvPos.text = "(${position + 1}/${data.size})"
                        }
            }
        }, { toast("加载失败") })
    }

    /**
     * The discount pager uses its own item layout with the same margin values as the banquet
     * pager.
     */
    private fun getDiscountList(tvPos: TextView) {
        //取缓存的接口实例，没有则创建并缓存
        val service = (ImMainRetrofit.mApiMap[ImApiService::class] as? ImApiService)
                ?: ImMainRetrofit.retrofit.create(ImApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ImApiService::class] = this
                }
        service.businessDiscount(SpUtils.getString(context, "facilitatorId", "")).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe({
            // As in every loader, the pager is looked up only after a successful reply. A failed
            // load leaves it as the layout defines it.
            if (it.message.code == 200) {
                val pager = findViewById<BannerViewPager<DiscountListBean.DataBean, Context>>(R.id.viewPager)
                val data = it.data
                tvPos.text = "(1/${data.size})"
                pager.initBanner(data, true, R.layout.item_send_discount_custom)
                        .addPageMargin(50, 100, 232, 270)
                        .addPointBottom(7)
                        .addRoundCorners(12)
                        .finishConfig()
                        .addBannerListener { position ->
                            mBannerClickListener?.onBannerClick(position, data as List<T>)
                        }
                        .addBannerSmoothListener { position ->
                            tvPos.text = "(${position + 1}/${data.size})"
                        }
            }
        }, { toast("加载失败") })
    }

    /**
     * The base class takes this value as the dialog's cancel setting. Here it is false.
     */
    override fun canCancel(): Boolean = false
}
