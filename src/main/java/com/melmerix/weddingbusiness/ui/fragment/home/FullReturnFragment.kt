/*
 * Builds the full-return screen as a tab layout bound to a pager, with tabs chosen by the identity
 * stored in shared preferences. When identityName equals the literal tested in initView, there is
 * only the old-customer tab; any other value, including a missing one (read as the default ""),
 * gives the partner tab and then the old-customer tab. selectPage depends on initView having run
 * first, because it uses the lateinit page and the pager set up there.
 */
package com.melmerix.weddingbusiness.ui.fragment.home

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MainFragmentAdapter
import com.melmerix.weddingbusiness.model.BeanOrder
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.NewCustomersFragment
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.OldCustomersFragment
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.PartnerFragment
import kotlinx.android.synthetic.main.fragment_full_return.*
import java.util.Collections

//全额返
class FullReturnFragment:BaseFragment() {

    private var mNewCustomersFragment:NewCustomersFragment? = null
    /**
     * Read by selectPage; calling selectPage before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOldCustomersFragment:OldCustomersFragment
    private lateinit var mPartnerFragment:PartnerFragment

    override fun getLayoutId(): Int {
        return R.layout.fragment_full_return
    }

    override fun initView(view: View) {
        val mFragmentList: MutableList<BaseFragment> = arrayListOf()  //TabLayout 页面fragment数组
        val mTitleList: MutableList<String> = arrayListOf()  //TabLayout 页面题目数组
        mOldCustomersFragment = OldCustomersFragment()
        mNewCustomersFragment = NewCustomersFragment()
        mPartnerFragment = PartnerFragment()
        if (SpUtils.getString(context,"identityName","")=="酒店"){
            // The fragment list and the title list are paired by index, so both must be kept in
            // the same order.
            Collections.addAll(mFragmentList, mOldCustomersFragment)
            Collections.addAll(mTitleList, "老客全额返")
            val mFragmentAdapter = MainFragmentAdapter(childFragmentManager, mFragmentList)
            mFragmentAdapter.setTitleList(mTitleList)
            vp_full_return.adapter = mFragmentAdapter
            // With a single page, a limit of 1 does nothing more than keep that page.
            vp_full_return.offscreenPageLimit = 1
            tb_full_return.setupWithViewPager(vp_full_return)
        }else{
            // The partner page is index 0 and the old-customer page is index 1, which changes the
            // pos a caller must pass to selectPage.
            Collections.addAll(mFragmentList, mPartnerFragment, mOldCustomersFragment)
            Collections.addAll(mTitleList,  "推荐返现", "老客全额返")
            val mFragmentAdapter = MainFragmentAdapter(childFragmentManager, mFragmentList)
            mFragmentAdapter.setTitleList(mTitleList)
            vp_full_return.adapter = mFragmentAdapter
            // A limit of 2 keeps both pages of this branch alive, so neither page is rebuilt when
            // the user swipes.
            vp_full_return.offscreenPageLimit = 2
            tb_full_return.setupWithViewPager(vp_full_return)
        }
    }

    override fun lazyLoad() {
    }

    /**
     * The bean is handed over before the switch, so the old-customer page already holds the new
     * data when it appears; pos is 0 for that page in the one-tab layout and 1 in the two-tab
     * layout.
     */
    fun selectPage(pos:Int,bean:BeanOrder){
        mOldCustomersFragment.updateDate(bean)
        vp_full_return.currentItem = pos
    }

}
