/*
 * Shows three tourist-source tabs in a ViewPager linked to a TabLayout, and opens a restrictions
 * dialog from a question button. initView builds the page list and the title list in matching
 * order and hands both to MainFragmentAdapter on the child fragment manager. It then links the
 * tabs to the pager.
 */
package com.melmerix.weddingbusiness.ui.fragment.home

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MainFragmentAdapter
import com.melmerix.weddingbusiness.dialog.ApplyRestrictionsDialogFragment
import com.melmerix.weddingbusiness.ui.fragment.tourist.ApplyTouristFragment
import com.melmerix.weddingbusiness.ui.fragment.tourist.MyTouristFragment
import com.melmerix.weddingbusiness.ui.fragment.tourist.OfficialTouristFragment
import kotlinx.android.synthetic.main.fragment_tourist_source.*
import java.util.Collections

class TouristSourceFragment : BaseFragment() {
    /**
     * Each page fragment is created on first access, so every access gets the same instance.
     */
    private val mApplyTouristFragment by lazy {
        ApplyTouristFragment()
    }
    private val mOfficialTouristFragment by lazy {
        OfficialTouristFragment()
    }
    private val mMyTouristFragment by lazy {
        MyTouristFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tourist_source
    }

    override fun initView(view: View) {
        val fragmentList = ArrayList<BaseFragment>()
        val titleList = ArrayList<String>()
        Collections.addAll(fragmentList, mApplyTouristFragment, mOfficialTouristFragment, mMyTouristFragment)
        // Titles pair with fragmentList by position, so the two lists must be changed together.
        Collections.addAll(titleList, "客源申请", "官方客源", "我的客源")
        val adapter = MainFragmentAdapter(childFragmentManager, fragmentList)
        adapter.titleList = titleList
        view_pager.adapter = adapter
        // A limit of 3 covers both other pages from any position, so no page is dropped when
        // switching tabs.
        view_pager.offscreenPageLimit = 3
        tab_layout.setupWithViewPager(view_pager)
        btn_question.setOnClickListener {
            ApplyRestrictionsDialogFragment().show(childFragmentManager, "ApplyRestrictionsDialogFragment")
        }
    }

    override fun lazyLoad() {
    }
}
