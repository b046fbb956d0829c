/*
 * Binds each process step's start time, end time and description into a row of a list that starts
 * empty, on a base adapter that supports dragging rows.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AddProcessBean

class ProcessAdapter :
    BaseItemDraggableAdapter<AddProcessBean, BaseViewHolder>(R.layout.item_process,null) {
    override fun convert(helper: BaseViewHolder?, item: AddProcessBean?) {
        helper?.setText(R.id.tv_start_time,item?.startTime)
        helper?.setText(R.id.tv_end_time,item?.endTime)
        helper?.setText(R.id.tv_info,item?.des)
    }
}
