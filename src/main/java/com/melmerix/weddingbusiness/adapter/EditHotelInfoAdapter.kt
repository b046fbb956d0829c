/*
 * Binds an editable list of banquet halls, one row of seven text fields per BanquetDataBean, and
 * writes each edit straight back into that bean, so the beans in the data list carry what the user
 * typed. Each bind stores the bean in the row's view tag. The text watchers are added once per row
 * view and look the bean up through that tag whenever text changes. The delete button is
 * registered as a child click, so the adapter's item-child-click listener receives it with the row
 * position.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BusinessAddHotelBean

class EditHotelInfoAdapter : BaseQuickAdapter<BusinessAddHotelBean.ResultBean.BanquetDataBean, BaseViewHolder>(R.layout.item_edit_hotel_info) {
    override fun convert(helper: BaseViewHolder?, item: BusinessAddHotelBean.ResultBean.BanquetDataBean?) {
        // A recycled row keeps the watchers of its earlier binds, so they write into the hall the
        // row shows now (kept in its tag), not the one it showed when they were added.
        helper?.itemView?.tag = item
        // This reads the tag when the text changes rather than capturing item. The tag is set
        // before the setText calls below because, on a rebind, those calls fire the watchers from
        // the first bind. With the tag already pointing at item, they only write item's own values
        // back into it, instead of copying them into the previous hall.
        val shown = { helper?.itemView?.tag as BusinessAddHotelBean.ResultBean.BanquetDataBean? }
        helper?.setText(R.id.et_banquet_name, item?.banquetName)
        helper?.setText(R.id.et_length, item?.length)
        helper?.setText(R.id.et_width, item?.width)
        helper?.setText(R.id.et_height, item?.height)
        helper?.setText(R.id.et_column, item?.columns)
        helper?.setText(R.id.et_min_num, item?.minTableNum)
        helper?.setText(R.id.et_max_num, item?.maxTableNum)
        // Delete taps reach the adapter's item-child-click listener with this row's position;
        // nothing here removes the row.
        helper?.addOnClickListener(R.id.btn_delete)
        // All values stay as strings. Nothing here parses numbers or checks ranges, so the minimum
        // and maximum table counts may be empty or in either order.
        // Watchers are added on a row's first bind only.
        if (helper?.itemView?.getTag(R.id.et_banquet_name) != null) return
        // Marks the row view as having watchers, keyed by a resource id as View.setTag(int,
        // Object) requires. Because this comes after the first bind's setText calls, those calls
        // fire no watcher.
        helper?.itemView?.setTag(R.id.et_banquet_name, true)
        // Each of the seven watchers copies its field's whole text on every change into the
        // matching property of the shown bean. beforeTextChanged and afterTextChanged do nothing.
        helper?.getView<EditText>(R.id.et_banquet_name)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing a field stores an empty string, not null.
                shown()?.banquetName= s.toString()
            }


        })
        helper?.getView<EditText>(R.id.et_length)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                shown()?.length = s.toString()
            }

        })

        helper?.getView<EditText>(R.id.et_width)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                shown()?.width= s.toString()
            }
        })
        helper?.getView<EditText>(R.id.et_height)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                shown()?.height= s.toString()
            }
        })

        helper?.getView<EditText>(R.id.et_column)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                shown()?.columns= s.toString()
            }
        })
        helper?.getView<EditText>(R.id.et_min_num)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                shown()?.minTableNum= s.toString()
            }
        })
        helper?.getView<EditText>(R.id.et_max_num)?.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                shown()?.maxTableNum= s.toString()
            }
        })
    }
}
