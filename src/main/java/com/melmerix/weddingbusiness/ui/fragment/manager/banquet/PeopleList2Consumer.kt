/*
 * Handles a people-list response by showing a drop-down popup of people under representative_name.
 * Responses whose message code is not 200 are ignored. Tapping an entry copies its name and phone
 * into the screen, sets mXiaoShouId to its id and dismisses the popup through the activity's
 * mCountyCodePopupWindow.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BanquetPeopleAdapter
import com.melmerix.weddingbusiness.model.PersonBean

import io.reactivex.functions.Consumer

class PeopleList2Consumer(val activity: HallOrderEditActivity) : Consumer<Any> {

    override fun accept(o: Any?) {
        // A non-PersonBean value throws ClassCastException here.
        val bean = o as PersonBean
        val message = bean.message
        if (message.code != 200) return

        val view = LayoutInflater.from(activity)
            .inflate(R.layout.view_county_code, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        // The third argument reverses the layout, so items fill from the bottom.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true)
        var peopleAdapter: BanquetPeopleAdapter =  BanquetPeopleAdapter()
        peopleAdapter.setOnItemClickListener { adapter, view, position ->
            activity.findViewById<TextView>(R.id.representative_name).text = peopleAdapter!!.data[position].name
            activity.findViewById<TextView>(R.id.representative_phone).text = peopleAdapter!!.data[position].phone
            activity.mXiaoShouId = peopleAdapter!!.data[position].id
            activity.mCountyCodePopupWindow?.dismiss()
        }


        recyclerView.adapter = peopleAdapter
        peopleAdapter.setNewData(bean.result)

        // The popup is kept on the activity so the item click handler can dismiss it. The last
        // argument makes it focusable.
        activity.mCountyCodePopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A background drawable is set together with outside touch, so a tap outside the popup can
        // close it.
        activity.mCountyCodePopupWindow?.setBackgroundDrawable(ColorDrawable())
        activity.mCountyCodePopupWindow?.isOutsideTouchable = true

        activity.mCountyCodePopupWindow?.showAsDropDown(activity.findViewById<TextView>(R.id.representative_name))
    }

}
