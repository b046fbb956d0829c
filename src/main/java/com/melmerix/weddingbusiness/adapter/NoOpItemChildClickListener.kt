/*
 * Empty item-child click listener: when set on a list adapter, any child-view click is received
 * and ignored.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal object NoOpItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

}
