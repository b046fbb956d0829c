/*
 * Turns a banquet hall list response into a drop-down popup under the banquet_name view, but only
 * when the response code is "200". Each row is bound by BanquetHallAdapter. Its click listener
 * receives this consumer so it can reach the activity, record the choice and close the popup. The
 * popup is kept in the activity's mCountyCodePopupWindow, the same field the listener dismisses.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BanquetHallAdapter
import com.melmerix.weddingbusiness.model.ResultGetBanquetHallList
import io.reactivex.functions.Consumer

class BanquetListConsumer<T>(internal val activity: HallOrderEditActivity) : Consumer<T> {
    override fun accept(t: T) {
        // The unchecked cast throws ClassCastException if the stream emits anything other than
        // ResultGetBanquetHallList.
        val resultGetBanquetHallList = t as ResultGetBanquetHallList
        // The code is compared as a string, and any other value shows no popup and gives no
        // feedback.
        if (resultGetBanquetHallList.message.code == "200") {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.view_county_code, null)// 加载弹出框的布局
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            // The true argument reverses the layout, so the first hall sits at the bottom of the
            // list.
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
            val mAdapter = BanquetHallAdapter()
            mAdapter.onItemClickListener = BanquetItemClickListener(mAdapter, this)
            recyclerView.adapter = mAdapter
            mAdapter.setNewData(resultGetBanquetHallList.data)
            // Passing true makes the popup focusable, so it takes input while shown, and with
            // isOutsideTouchable a tap outside closes it.
            activity.mCountyCodePopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            activity.mCountyCodePopupWindow?.setBackgroundDrawable(ColorDrawable()) // 设置PopupWindow背景为空
            activity.mCountyCodePopupWindow?.isOutsideTouchable = true
            activity.mCountyCodePopupWindow?.showAsDropDown(activity.findViewById<View>(R.id.banquet_name))
        }
    }
}
