/*
 * Binds editable amount rows for AddOperaBean items using the same row layout as the other add
 * adapter, copying every edit back into the item's money field. On each bind the previously stored
 * watcher is removed before the text is reset, and a new watcher for the current item is attached
 * and kept in the view tag. Time and delete clicks go to the item child click listener.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AddOperaBean

class OrderAddWeiAdapter : BaseQuickAdapter<AddOperaBean,BaseViewHolder>(R.layout.item_order_add_ding) {
    override fun convert(helper: BaseViewHolder, item: AddOperaBean) {
        val etMoney = helper.getView<EditText>(R.id.et_money)
        (etMoney.getTag(R.id.et_money) as? TextWatcher)?.let { etMoney.removeTextChangedListener(it) }
        // The old watcher is already gone here, so this setText does not write into the row that
        // used this view before.
        etMoney.setText(item.money)
        val watcher = object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item.money = s.toString()
            }

        }
        etMoney.addTextChangedListener(watcher)
        // The stored watcher is the one the next bind detaches.
        etMoney.setTag(R.id.et_money, watcher)
        // The displayed name is read from preferences with an empty default.
        helper.setText(R.id.tv_user_name,SpUtils.getString(mContext,"userName",""))
            .addOnClickListener(com.melmerix.im.R.id.tv_time)
            .addOnClickListener(R.id.tv_delete)
    }

    fun removeItem(pos :Int){
        remove(pos)
    }

    // Each row gets its own view type so its EditText and watcher are not recycled into other rows
    override fun getItemViewType(position: Int): Int {
        // Returning the position itself, for example 5 for row 5, gives every row a unique type.
        return position
    }

}
