/*
 * Renders each month label as a row holding a HorizontalBarView. convert builds three HoBarEntity
 * segments and hands the list to the bar view. Their counts are fixed constants, chosen only by
 * matching the label text, and nothing else from outside feeds the chart.
 */
package com.melmerix.weddingbusiness.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.widget.HorizontalBarView

class DataMonthAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_data_month){

    override fun convert(helper: BaseViewHolder?, item: String?) {

        helper?.setText(R.id.tv_month,item)
        // A fresh list is made on each bind, so recycled rows never share or pile up entities.
        val hoData = ArrayList<HorizontalBarView.HoBarEntity>()
        // Exact string match: "1月", "2月" and "3月" have their own counts, and any other label, null
        // included, takes the else branch. For example, "2月" gives 10, 80, 50, while "4月" gives
        // 30, 100, 40, the same as "3月".
        if(item == "1月"){
            val hobar1 = HorizontalBarView.HoBarEntity()
            // Every entity gets empty content, so segments differ only in count and color.
            hobar1.content = ""
            hobar1.count = 12
            // All branches add the same three color strings in the same order, so a given segment
            // position keeps its color on every row.
            hobar1.color = Color.parseColor("#FF6262")
            hoData.add(hobar1)
            val hobar2 = HorizontalBarView.HoBarEntity()
            hobar2.content = ""
            hobar2.count = 50
            hobar2.color = Color.parseColor("#F3CE00")
            hoData.add(hobar2)
            val hobar3 = HorizontalBarView.HoBarEntity()
            hobar3.content = ""
            hobar3.count = 25
            hobar3.color = Color.parseColor("#A785FD")
            hoData.add(hobar3)
        }else if(item == "2月"){
            val hobar1 = HorizontalBarView.HoBarEntity()
            hobar1.content = ""
            hobar1.count = 10
            hobar1.color = Color.parseColor("#FF6262")
            hoData.add(hobar1)
            val hobar2 = HorizontalBarView.HoBarEntity()
            hobar2.content = ""
            hobar2.count = 80
            hobar2.color = Color.parseColor("#F3CE00")
            hoData.add(hobar2)
            val hobar3 = HorizontalBarView.HoBarEntity()
            hobar3.content = ""
            hobar3.count = 50
            hobar3.color = Color.parseColor("#A785FD")
            hoData.add(hobar3)
        }else if(item == "3月"){
            val hobar1 = HorizontalBarView.HoBarEntity()
            hobar1.content = ""
            hobar1.count = 30
            hobar1.color = Color.parseColor("#FF6262")
            hoData.add(hobar1)
            val hobar2 = HorizontalBarView.HoBarEntity()
            hobar2.content = ""
            hobar2.count = 100
            hobar2.color = Color.parseColor("#F3CE00")
            hoData.add(hobar2)
            val hobar3 = HorizontalBarView.HoBarEntity()
            hobar3.content = ""
            hobar3.count = 40
            hobar3.color = Color.parseColor("#A785FD")
            hoData.add(hobar3)
        }else{
            val hobar1 = HorizontalBarView.HoBarEntity()
            hobar1.content = ""
            hobar1.count = 30
            hobar1.color = Color.parseColor("#FF6262")
            hoData.add(hobar1)
            val hobar2 = HorizontalBarView.HoBarEntity()
            hobar2.content = ""
            hobar2.count = 100
            hobar2.color = Color.parseColor("#F3CE00")
            hoData.add(hobar2)
            val hobar3 = HorizontalBarView.HoBarEntity()
            hobar3.content = ""
            hobar3.count = 40
            hobar3.color = Color.parseColor("#A785FD")
            hoData.add(hobar3)
        }

        val horizontalBarView = helper?.getView<HorizontalBarView>(R.id.horizontalbar)
        // This call comes once, after all three entities are in the list, so the view receives
        // them in the order they were added.
        horizontalBarView?.setHoBarData(hoData)

    }

}
