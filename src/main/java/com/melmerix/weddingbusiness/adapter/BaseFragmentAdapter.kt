/*
 * Serves a fixed set of fragments to a ViewPager, with the tab title at the same index; the page
 * count comes from fragments alone, so titles needs at least as many entries.
 */
package com.melmerix.weddingbusiness.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fragments with their tab titles.
 */
class BaseFragmentAdapter(fm: FragmentManager, private val fragments: Array<Fragment>, private val titles: Array<String>) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
