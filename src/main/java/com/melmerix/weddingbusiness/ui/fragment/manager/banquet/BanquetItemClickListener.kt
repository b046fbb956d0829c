/*
 * Handles a tap on a row of the banquet hall popup by copying that hall's name into the activity's
 * banquet_name text and its banquetID into mBanquetId, then closing the popup stored in
 * mCountyCodePopupWindow.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BanquetHallAdapter

internal class BanquetItemClickListener(private val mAdapter: BanquetHallAdapter,
                                               private val consumer: BanquetListConsumer<*>) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        run {
            // The row is read from the adapter passed in, not the callback's adapter argument, so
            // position must lie within the list given to setNewData.
            consumer.activity.findViewById<TextView>(R.id.banquet_name).text = mAdapter.data[position].banquetHallName
            consumer.activity.mBanquetId = mAdapter.data[position].banquetID
            if (consumer.activity.mCountyCodePopupWindow != null) {
                consumer.activity.mCountyCodePopupWindow!!.dismiss()
            }
        }
    }
}
