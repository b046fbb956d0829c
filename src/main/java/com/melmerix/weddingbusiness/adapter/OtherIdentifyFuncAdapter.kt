/*
 * Shows a list of function names, one string per row.
 */
package com.melmerix.weddingbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R

class OtherIdentifyFuncAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_other_identify_func) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        // A null item is passed straight to `setText`.
        helper?.setText(R.id.tv_func_name, item)
    }
}
