/*
 * Main-thread check and click throttling for Views, where the time of the last accepted click is
 * kept in a view tag.
 */
package com.fenvario.wx.library.utils

import android.os.Looper
import android.view.View
import com.fenvario.wx.library.R

/**
 * desc:  常用工具类
 */
/**是否为主线程*/
fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**防止View快速点击 单次传入 回调参数为当前View*/
fun View.singleClick(wait: Long = 500, block: (View) -> Unit) {
    // With no tag the last time counts as 0, so the first click runs; with wait 500 and a click
    // accepted at 1000, a click at 1400 is ignored and one at 1501 runs.
    if (System.currentTimeMillis() - (getTag(R.id.id_view_single_click) as? Long ?: 0) > wait) {
        setTag(R.id.id_view_single_click, System.currentTimeMillis())
        block(this)
    }
}

/**替换原有 setOnClickListener 解决控件快速点击问题， 回调参数为当前View*/
fun View.setSingleClickListener(wait: Long = 500, onClick: (View) -> Unit) {
    setOnClickListener {
        if (System.currentTimeMillis() - (it.getTag(R.id.id_view_single_click) as? Long ?: 0) > wait) {
            it.setTag(R.id.id_view_single_click, System.currentTimeMillis())
            onClick(it)
        }
    }
}
