/*
 * Edits per-row order prices in place. Each created row gets one ItemTextWatcher stored in its
 * EditText's tag. Binding points that watcher at the row's bean, so typed text goes straight into
 * takePrice, while shop-name and delete taps go out as child clicks.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.GetOrderPriceBean

/**
 * 设定价格适配器
 */
class SetOrderPriceAdapter : BaseQuickAdapter<GetOrderPriceBean.DataBean, BaseViewHolder>(R.layout.item_set_order_price) {

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        var holder = super.onCreateDefViewHolder(parent, viewType)
        // The watcher is added once per holder here rather than in convert, so recycling never
        // stacks several watchers on one EditText.
        val view = holder.getView<EditText>(R.id.et_order_price)
        val listener = ItemTextWatcher()
        view.tag = listener
        view.addTextChangedListener(listener)
        return holder
    }

    override fun convert(helper: BaseViewHolder?, item: GetOrderPriceBean.DataBean?) {
        val view = helper?.getView<EditText>(R.id.et_order_price)
        val listener = view?.tag as? ItemTextWatcher ?: throw IllegalStateException("listener null")
        // The watcher must be retargeted before setText, because setText fires afterTextChanged,
        // which would otherwise copy this row's price into the previously bound bean.
        listener.item = item
        view!!.setText(item?.takePrice)
        helper!!.addOnClickListener(R.id.btn_shop_name)
        helper.addOnClickListener(R.id.btn_delete)
        // The button text is replaced only when a shop name is set.
        if (!TextUtils.isEmpty(item?.takeFacName)) {
            helper.setText(R.id.btn_shop_name, item?.takeFacName)
        }
    }

    /**
     * 更改店名
     */
    fun updateItem(pos: Int, facId: String, facName: String) {
        // getItem gives null for a position with no item, which turns both writes into no-ops. The
        // refresh rebinds the row so that it shows facName.
        getItem(pos)?.takeFacId = facId
        getItem(pos)?.takeFacName = facName
        refreshNotifyItemChanged(pos)
    }

    class ItemTextWatcher internal constructor() : TextWatcher {
        var item: GetOrderPriceBean.DataBean? = null

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
        override fun afterTextChanged(s: Editable) {
            item?.takePrice = s.toString()
        }

    }
}
