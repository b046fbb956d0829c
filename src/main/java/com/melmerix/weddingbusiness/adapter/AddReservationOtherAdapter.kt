/*
 * Shows a checkable list of ReservedOrderInfoBean.ResultBean rows, where only entries with an
 * empty id show a text field whose contents go into the item's upName. Each view holder gets one
 * ItemTextWatcher when it is created, kept in the field's tag. Each bind repoints that watcher at
 * the row's current item, so no watcher is ever added twice. multipleChoose toggles an item's
 * check state and redraws only that row.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.ReservedOrderInfoBean

class AddReservationOtherAdapter :
    BaseQuickAdapter<ReservedOrderInfoBean.ResultBean, BaseViewHolder>(R.layout.item_add_reservation_other) {
    /**
     * Because item can be changed, one watcher can serve whichever row its holder is bound to;
     * while item is null, edits are dropped.
     */
    class ItemTextWatcher : TextWatcher {
        var item: ReservedOrderInfoBean.ResultBean? = null

        override fun afterTextChanged(s: Editable) {
            item?.run {
                upName=s.toString()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        val et_other_content = baseViewHolder.getView<EditText>(R.id.et_other_content)
        val myWatcher = ItemTextWatcher()
        et_other_content.tag = myWatcher
        et_other_content.addTextChangedListener(myWatcher)
        return baseViewHolder
    }

    override fun convert(helper: BaseViewHolder?, item: ReservedOrderInfoBean.ResultBean?) {
        // For every item whose name differs from the literal "其他", each bind resets upName to
        // name; for that one entry, upName is left to the watcher.
        if (item?.name != "其他" ) {
            item ?.upName = item?.name
        }
        helper?.setText(R.id.tv_name, item?.name)

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The super call runs convert first, so upName and tv_name are set before the watcher is
        // repointed.
        super.onBindViewHolder(holder, position)
        val editText = holder.getView<EditText>(R.id.et_other_content)
        val item = mData[position]
        if (item.id.isEmpty()) {//只有添加项显示编辑框
            editText?.visibility = View.VISIBLE
        } else {
            editText?.visibility = View.GONE
        }
        val listener = editText?.tag
        if (listener is ItemTextWatcher) {
            listener.item = item
        } else {
            // A holder created anywhere other than onCreateDefViewHolder above would lack the
            // tagged watcher, and binding it fails here.
            throw IllegalStateException("listener null")
        }
        val img = holder.getView<ImageView>(R.id.img_select)
        if (item.isChecked) {
            img.setImageResource(R.mipmap.icon_checked)
        } else {
            img.setImageResource(R.mipmap.icon_not_check)
        }
    }

    fun multipleChoose(position: Int) {
        val item = mData[position]
        item.isChecked = !item.isChecked
        // refreshNotifyItemChanged adds the header count to the position before notifying, so the
        // right row redraws.
        refreshNotifyItemChanged(position)
    }
}
