/*
 * Builds the meal drop-down when a ResultBanquetMealTable response carries code "200", and shows
 * it under meal_label. BanquetMealAdapter fills the rows. MealItemClickListener gets this consumer
 * so it can write the choice back to the activity. The popup replaces whatever is in the
 * activity's shared mCountyCodePopupWindow field, and that field is then used for dismissal.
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
import com.melmerix.weddingbusiness.adapter.BanquetMealAdapter
import com.melmerix.weddingbusiness.model.ResultBanquetMealTable
import io.reactivex.functions.Consumer

class MealListConsumer<T>(internal val activity: HallOrderEditActivity) : Consumer<T> {
    override fun accept(t: T) {
        // A value of another type makes this cast throw ClassCastException inside the subscriber.
        val data = t as ResultBanquetMealTable
        // String comparison means a code of "200" shows the list, while every other code leaves
        // the screen unchanged.
        if (data!!.message.code == "200") {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.view_county_code, null)// 加载弹出框的布局
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            // Reverse layout places the first meal at the bottom.
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
            val mAdapter = BanquetMealAdapter()
            mAdapter.onItemClickListener = MealItemClickListener(mAdapter, this)
            recyclerView.adapter = mAdapter
            mAdapter.setNewData(data.data)
            // WRAP_CONTENT sizes the popup to the list. Focusable true plus outside-touchable lets
            // the user close it by tapping elsewhere.
            activity.mCountyCodePopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            activity.mCountyCodePopupWindow?.setBackgroundDrawable(ColorDrawable()) // 设置PopupWindow背景为空
            activity.mCountyCodePopupWindow?.isOutsideTouchable = true
            activity.mCountyCodePopupWindow?.showAsDropDown(activity.findViewById<View>(R.id.meal_label))
        }
    }
}
