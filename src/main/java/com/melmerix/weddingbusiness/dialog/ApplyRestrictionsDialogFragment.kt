/*
 * A cancelable dialog, sized to the activity's visible frame, that shows four counts for the
 * facilitator id stored in SpUtils. onActivityCreated binds the four TextViews first and then
 * calls getInfo. getInfo fetches the counts on the io scheduler and writes them on the main thread
 * only when the response code is 200. The ApiService instance is shared through
 * ImMainRetrofit.mApiMap, so later calls anywhere reuse the cached instance. The know button just
 * dismisses.
 */
package com.melmerix.weddingbusiness.dialog

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.JsNumInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApplyRestrictionsDialogFragment : AbsDialogFragment() {
    override fun canCancel(): Boolean = true

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_apply_restrictions
    }

    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        val height: Int = getContextRect(activity!!)
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // A measured height of 0 falls back to MATCH_PARENT. Otherwise the dialog takes the
            // visible frame's pixel height.
            params.height = if (height == 0) WindowManager.LayoutParams.MATCH_PARENT else height
            params.gravity = Gravity.CENTER
        }
        window?.attributes = params
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These must be bound before getInfo runs, because its success callback writes into them.
        mTvSourceNum = findViewById(R.id.tv_source_num)
        mTvSignNum = findViewById(R.id.tv_sign_num)
        mTvHaveLook = findViewById(R.id.tv_have_look)
        mTvScoreRecharge = findViewById(R.id.tv_score_recharge)

        findViewById<TextView>(R.id.btn_know).setOnClickListener {
            dismiss()
        }

        getInfo()

    }

    private fun getContextRect(activity: Activity): Int {
        val frame = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(frame)
        return frame.height()
    }


    /**
     * The views are nullable and written through safe calls, so a missing view id skips that
     * update.
     */
    private var mTvSourceNum: TextView? = null

    private var mTvSignNum: TextView? = null

    private var mTvHaveLook: TextView? = null

    private var mTvScoreRecharge: TextView? = null


    private fun getInfo() {
        // Reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        // The cache is keyed by KClass. If the stored value is missing or not an ApiService, as?
        // yields null, and a new instance is created and stored under the same key.
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        // The facilitator id is read from SpUtils under "facilitatorId", with the given default
        // when the key is absent.
        service
            .getJsjNumInfo(SpUtils.getString(context, "facilitatorId", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle())
            .subscribe(
                {
                    // Any other code leaves the layout's initial text in place.
                    if (it.message.code == 200) {
                        mTvSignNum?.text = "签单数量：${it.result.qnumber}"
                        // This count is shown alone, without the prefix the other three get.
                        mTvSourceNum?.text = it.result.unumber.toString()
                        mTvHaveLook?.text = "已查看：${it.result.vnumber}"
                        mTvScoreRecharge?.text = "积分兑换：${it.result.pNumber}"
                    }
                },
                {
                    // errors are ignored
                }
            )

    }


}
