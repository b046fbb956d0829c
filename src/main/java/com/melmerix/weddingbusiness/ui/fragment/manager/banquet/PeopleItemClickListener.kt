/*
 * Handles a tap on a person in the popup list by filling the activity's scheduled_people_name and
 * scheduled_people_phone texts from that row and storing its id in mYudingId, then dismissing the
 * shared popup.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BanquetPeopleAdapter

internal class PeopleItemClickListener(private val mAdapter: BanquetPeopleAdapter,
                                               private val consumer: PeopleListConsumer<*>) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        run {
            // Both fields and the id come from the same row of mAdapter.data, so a position
            // outside that list throws before anything is set.
            consumer.activity.findViewById<TextView>(R.id.scheduled_people_name).text = mAdapter.data[position].name
            consumer.activity.findViewById<TextView>(R.id.scheduled_people_phone).text = mAdapter.data[position].phone
            consumer.activity.mYudingId = mAdapter.data[position].id

            if (consumer.activity.mCountyCodePopupWindow != null) {
                consumer.activity.mCountyCodePopupWindow!!.dismiss()
            }
        }
    }
}
