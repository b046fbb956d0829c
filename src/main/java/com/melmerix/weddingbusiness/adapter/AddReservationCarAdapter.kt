/*
 * Binds each AddCarBean to a row of three fields (type, brand, num) kept in sync with the item,
 * and forwards taps on the type, brand, num and delete buttons as child clicks. Each bind removes
 * the watchers stored in the fields' plain tags, fills the fields, and then attaches fresh
 * watchers that hold the current item. The two private helpers share that tag slot, so any other
 * value stored in these fields' tags would stop old watchers from being found and removed.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AddCarBean

class AddReservationCarAdapter : BaseQuickAdapter<AddCarBean, BaseViewHolder>(R.layout.item_add_reservation_car) {

    override fun convert(helper: BaseViewHolder?, item: AddCarBean?) {
        helper?.apply {
            addOnClickListener(R.id.btn_type)
            addOnClickListener(R.id.btn_brand)
            addOnClickListener(R.id.btn_num)
            // This id comes from the com.melmerix.im module's resources, not this app's R.
            addOnClickListener(com.melmerix.im.R.id.btn_delete)
            // Done before setText so that the recycled row's old watchers, which still point at
            // the previous item, never receive this item's values.
            clearWatcher(getView(R.id.et_type))
            clearWatcher(getView(R.id.et_brand))
            clearWatcher(getView(R.id.et_num))
            setText(R.id.et_type, item?.type)
            setText(R.id.et_brand, item?.brand)
            setText(R.id.et_num, item?.num)
        }
        // Attached after setText, so filling the field does not echo back into the item; each
        // keystroke then overwrites type with the field's whole current text, and a null item
        // makes the write do nothing.
        helper?.getView<EditText>(R.id.et_type)?.addTaggedWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item?.apply {
                    type = s.toString()
                }
            }
        })
        helper?.getView<EditText>(R.id.et_brand)?.addTaggedWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item?.apply {
                    brand = s.toString()
                }
            }
        })
        helper?.getView<EditText>(R.id.et_num)?.addTaggedWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item?.apply {
                    num = s.toString()
                }
            }
        })
    }

    /**
     * Finds the watcher left by addTaggedWatcher; a null view, or a tag holding anything other
     * than a TextWatcher, is ignored.
     */
    private fun clearWatcher(view: EditText?) {
        (view?.tag as? TextWatcher)?.let { view.removeTextChangedListener(it) }
    }

    /**
     * Stores the watcher in the tag before attaching it, so the next bind's clearWatcher can find
     * and remove it.
     */
    private fun EditText.addTaggedWatcher(watcher: TextWatcher) {
        tag = watcher
        addTextChangedListener(watcher)
    }
}
