/*
 * Handles a tap on a meal popup row by writing the meal's name into the activity's meal_label and
 * its id into mMealId, then dismissing mCountyCodePopupWindow. Rows come from the listener's own
 * adapter, so position must be within that list.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BanquetMealAdapter

internal class MealItemClickListener(private val mAdapter: BanquetMealAdapter,
                                               private val consumer: MealListConsumer<*>) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        run {
            consumer.activity.findViewById<TextView>(R.id.meal_label).text = mAdapter.data[position].name
            consumer.activity.mMealId = mAdapter.data[position].id
            if (consumer.activity.mCountyCodePopupWindow != null) {
                consumer.activity.mCountyCodePopupWindow!!.dismiss()
            }
        }
    }
}
