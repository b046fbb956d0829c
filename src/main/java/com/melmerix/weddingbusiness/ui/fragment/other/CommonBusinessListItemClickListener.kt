/*
 * Singleton item-click listener set on the business list adapter; onItemClick receives adapter,
 * view and position without acting.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

object CommonBusinessListItemClickListener : BaseQuickAdapter.OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {

    }
}
