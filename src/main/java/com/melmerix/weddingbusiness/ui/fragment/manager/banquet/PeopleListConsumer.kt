/*
 * Shows a drop-down list of people under scheduled_people_name when a PersonBean response has code
 * 200. BanquetPeopleAdapter holds the rows from result. PeopleItemClickListener is handed this
 * consumer so a tap can write the person back to the activity and close the popup. The popup is
 * stored in the activity's mCountyCodePopupWindow field, which the meal and hall consumers also
 * assign.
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
import com.melmerix.weddingbusiness.adapter.BanquetPeopleAdapter
import com.melmerix.weddingbusiness.model.PersonBean
import io.reactivex.functions.Consumer

class PeopleListConsumer<T>(internal val activity: HallOrderEditActivity) : Consumer<T> {
    override fun accept(t: T) {
        val peopleBean = t as PersonBean
        // Unlike the hall and meal consumers, this code is compared as the integer 200, not the
        // string "200".
        if (peopleBean!!.message.code == 200) {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.view_county_code, null)// 加载弹出框的布局
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.setHasFixedSize(true)
            // With reverseLayout true, the first person appears at the bottom.
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
            val mAdapter = BanquetPeopleAdapter()
            mAdapter.onItemClickListener = PeopleItemClickListener(mAdapter, this)
            recyclerView.adapter = mAdapter
            mAdapter.setNewData(peopleBean.result)
            // The focusable popup sizes to its content and closes on an outside tap.
            activity.mCountyCodePopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            activity.mCountyCodePopupWindow?.setBackgroundDrawable(ColorDrawable()) // 设置PopupWindow背景为空
            activity.mCountyCodePopupWindow?.isOutsideTouchable = true
            activity.mCountyCodePopupWindow?.showAsDropDown(activity.findViewById<View>(R.id.scheduled_people_name))
        }
    }
}
