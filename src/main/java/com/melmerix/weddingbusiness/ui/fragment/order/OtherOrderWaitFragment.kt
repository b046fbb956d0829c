/*
 * Builds a two-tab pager of orders awaiting acceptance and follow-up orders, choosing the first
 * tab's fragment from the stored identityName preference. Titles and the follow-up tab are the
 * same in both branches.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.initFragment

class OtherOrderWaitFragment : BaseFragment(){
    override fun getLayoutId(): Int  = R.layout.fragment_other_order_wait

    override fun initView(view: View) {
        // identityName defaults to an empty string, so a missing value goes to the else branch.
        // For example, "婚纱" selects OrderWaitFragment, while any other identity, or none, selects
        // OrderOtherWaitFragment.
        if(SpUtils.getString(context,"identityName","") == "婚庆"||SpUtils.getString(context,"identityName","") == "婚纱"){
            val tabTitles = listOf("待接单", "追单")
            val mFragmentList = listOf(OrderWaitFragment(), ChasingOrderFragment())
            initFragment(childFragmentManager,tabTitles,mFragmentList,requireView().findViewById(R.id.vp_other_order),requireView().findViewById(R.id.tab_layout))
        }else{
            val tabTitles = listOf("待接单", "追单")
            val mFragmentList = listOf(OrderOtherWaitFragment(),ChasingOrderFragment())
            initFragment(childFragmentManager,tabTitles,mFragmentList,requireView().findViewById(R.id.vp_other_order),requireView().findViewById(R.id.tab_layout))
        }


    }

    override fun lazyLoad() {
    }

}
