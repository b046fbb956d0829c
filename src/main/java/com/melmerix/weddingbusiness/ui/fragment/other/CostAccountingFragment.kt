/*
 * Fragment that shows the cost accounting layout through getLayoutId and adds no logic in its
 * lazyLoad or initView hooks.
 */
package com.melmerix.weddingbusiness.ui.fragment.other

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.R

class CostAccountingFragment : BaseFragment() {
    override fun getLayoutId(): Int  = R.layout.fragment_cost_accounting

    override fun lazyLoad() {

    }

    override fun initView(view: View) {

    }
}
