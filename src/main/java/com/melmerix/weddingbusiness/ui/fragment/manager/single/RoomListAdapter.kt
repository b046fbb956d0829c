/*
 * Binds each BeanSignalReservel to an item_single_room_reserve row that shows the room name plus a
 * lunch slot and a dinner slot. convert first puts both slots into their empty state, then walks
 * item.data_1 and fills the slot matching each entry's type. A free slot shows its add button, and
 * a taken one shows the booking's name, phone and head count. Clicks on the add buttons and
 * booking panels go to the item-child click listener the host sets on the adapter.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.single

import android.view.View
import com.fenvario.wx.library.utils.setVisibility
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BeanSignalReservel

class RoomListAdapter : BaseQuickAdapter<BeanSignalReservel, BaseViewHolder>(R.layout.item_single_room_reserve) {
    override fun convert(helper: BaseViewHolder, item: BeanSignalReservel) {
        helper.setText(R.id.tv_room_name,item.name)
        // Rows are recycled, so both slots are reset to unselected with the add button shown
        // before data_1 is applied; without this a row could keep another room's booking.
        helper.getView<View>(R.id.tv_lunch).isSelected=false
        helper.getView<View>(R.id.btn_lunch_add).setVisibility(true)
        helper.getView<View>(R.id.ll_lunch_custom_msg).setVisibility(false)
        helper.getView<View>(R.id.btn_dinner_add).setVisibility(true)
        helper.getView<View>(R.id.ll_dinner_custom_msg).setVisibility(false)
        helper.getView<View>(R.id.tv_dinner).isSelected=false
        helper.addOnClickListener(R.id.btn_lunch_add)
        helper.addOnClickListener(R.id.btn_dinner_add)
        helper.addOnClickListener(R.id.ll_lunch_custom_msg)
        helper.addOnClickListener(R.id.ll_dinner_custom_msg)
        // A null data_1 leaves both slots empty; type 0 fills lunch, type 1 fills dinner, other
        // types are ignored, and a later entry of the same type overwrites an earlier one.
        item.data_1?.forEach {
            when(it.type){
                0 -> {
                    helper.getView<View>(R.id.tv_lunch).isSelected=true
                    helper.getView<View>(R.id.btn_lunch_add).setVisibility(false)
                    helper.getView<View>(R.id.ll_lunch_custom_msg).setVisibility(true)
                    helper.setText(R.id.tv_lunch_name,it.name)
                    helper.setText(R.id.tv_lunch_phone,it.phone)
                    // The head count gets the 人 suffix, so a peopleNumber of 12 is shown as "12人".
                    helper.setText(R.id.tv_lunch_container,String.format("%s人",it.peopleNumber))
                }
                1 -> {
                    helper.getView<View>(R.id.btn_dinner_add).setVisibility(false)
                    helper.getView<View>(R.id.ll_dinner_custom_msg).setVisibility(true)
                    helper.getView<View>(R.id.tv_dinner).isSelected=true
                    helper.setText(R.id.tv_dinner_name,it.name)
                    helper.setText(R.id.tv_dinner_phone,it.phone)
                    helper.setText(R.id.tv_dinner_container,String.format("%s人",it.peopleNumber))
                }
            }
        }
    }
}
