/*
 * Lists editable linked-person rows, each with an identity picker, a name field, a phone field and
 * a delete button, and writes what the user types straight back into the bound
 * BaseInfoAddLinkBean. onCreateDefViewHolder gives every new holder one name watcher and one phone
 * watcher and keeps each in its EditText's tag. convert then points those watchers at the current
 * item before filling the fields, so a recycled row edits the bean it shows.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.BaseInfoAddLinkBean

/**
 * 客户信息模块 新增关联人页面adapter
 */
class BaseInfoAddLinkAdapter: BaseQuickAdapter<BaseInfoAddLinkBean, BaseViewHolder>(R.layout.item_base_info_add_link) {

    override fun convert(helper: BaseViewHolder?, item: BaseInfoAddLinkBean?) {
        helper?.addOnClickListener(R.id.btn_select)
            ?.addOnClickListener(R.id.btn_delete)
            ?.setText(R.id.btn_select, item?.identify)

        val selectId = helper?.getView<TextView>(R.id.btn_select)
        // The literal "选择身份" marks an identity not yet chosen and is drawn in the accent colour;
        // any other value uses the normal text colour.
        if ("选择身份" == item?.identify){
            selectId?.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
        }else{
            selectId?.setTextColor(ContextCompat.getColor(mContext, R.color.textColor))
        }

        // the watchers are attached once in onCreateDefViewHolder and kept in the view's tag
        val btn_name = helper?.getView<EditText>(R.id.btn_name)
        val itemNameTextWatcher = btn_name?.tag as? ItemNameTextWatcher ?: throw IllegalStateException("listener null")
        // Repointing before setText matters because setText fires afterTextChanged. The watcher
        // then writes the item's own name back into it instead of overwriting the row's previous
        // item.
        itemNameTextWatcher.item = item
        btn_name?.setText(item?.name)

        val btn_phone = helper?.getView<EditText>(R.id.btn_phone)
        val itemPhoneTextWatcher = btn_phone?.tag as? ItemPhoneTextWatcher ?: throw IllegalStateException("listener null")
        itemPhoneTextWatcher.item = item
        btn_phone?.setText(item?.phone)

    }

    /**
     * Attaching the watchers here, once per holder, rather than in convert, keeps a recycled
     * EditText from gaining one more watcher on every bind.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder? {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        val btn_name = holder.getView<EditText>(R.id.btn_name)
        val btn_phone = holder.getView<EditText>(R.id.btn_phone)

        val nameListener = ItemNameTextWatcher()
        val phoneListener = ItemPhoneTextWatcher()

        btn_name.tag = nameListener
        btn_name.addTextChangedListener(nameListener)

        btn_phone.tag = phoneListener
        btn_phone.addTextChangedListener(phoneListener)

        return holder
    }


    class ItemNameTextWatcher(): TextWatcher{
        /**
         * This is null until the first bind, and edits made while it is null are dropped.
         */
        var item: BaseInfoAddLinkBean? = null

        override fun afterTextChanged(s: Editable) {
            if (item != null && item != null) {
                item?.name = s.toString()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    class ItemPhoneTextWatcher(): TextWatcher{
        var item: BaseInfoAddLinkBean? = null

        override fun afterTextChanged(s: Editable) {
            if (item != null && item != null) {
                item?.phone = s.toString()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
