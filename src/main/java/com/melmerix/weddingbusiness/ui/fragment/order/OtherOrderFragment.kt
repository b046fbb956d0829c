/*
 * Sets up two child tabs, calendar booking and booking orders, by passing parallel title and
 * fragment lists to initFragment with this fragment's child manager, pager and tab layout.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.initFragment

class OtherOrderFragment : BaseFragment(){
    override fun getLayoutId(): Int  = R.layout.fragment_other_order

    override fun initView(view: View) {
        val tabTitles = listOf("日历预订", "预订订单")
        val mFragmentList = listOf(NCalendarOtherFragment.newInstance(),OrderOtherListFragment())
        initFragment(childFragmentManager,tabTitles,mFragmentList,requireView().findViewById(R.id.vp_other_order),requireView().findViewById(R.id.tab_layout))
    }

    /**
     * Left empty, so nothing is fetched here when the tab first becomes visible.
     */
    override fun lazyLoad() {
    }

}
