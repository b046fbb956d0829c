/*
 * Connects a ViewPager to a TabLayout. An anonymous FragmentPagerAdapter serves pages directly
 * from fragments by index and takes each title from tabs at the same index, and setupWithViewPager
 * then builds the tabs from those titles.
 */
package com.melmerix.weddingbusiness.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * @description: 创建tablayout和vp切换的fragments
 */
fun initFragment(
    childFragmentManager: FragmentManager,
    tabs: List<String>,
    fragments: List<Fragment>,
    vp: ViewPager,
    tab_layout: TabLayout,
) {
    //viewpager的fragment管理适配器
    val adapter = object : FragmentPagerAdapter(childFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        // Titles are read from tabs for every position under fragments.size, so tabs must be at
        // least as long as fragments.
        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }
    }

    // Keeps every page alive off screen, so swiping never destroys one; three fragments give a
    // limit of 3.
    vp.offscreenPageLimit = fragments.size
    vp.adapter = adapter
    tab_layout.setupWithViewPager(vp)
}
