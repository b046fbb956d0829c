/*
 * Serves pages from a list of fragments, with tab titles set separately. refresh swaps in a new
 * list and tells the pager that the data changed.
 */
package com.melmerix.weddingbusiness.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainFragmentAdapter(fm: FragmentManager?, private var mList: List<Fragment>) : FragmentPagerAdapter(fm!!){
    internal var titleList: List<String>? = arrayListOf()

    override fun getItem(position: Int): Fragment {
        return mList[position]
    }

    override fun getCount(): Int {
        return mList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null title list gives an empty title. When titleList is set, it needs an entry for
        // every page position, since get throws for a missing index.
        return titleList?.get(position)?:""
    }

    fun refresh(fragmentList: List<Fragment>){
        mList= fragmentList
        notifyDataSetChanged()
    }

    fun setTitleList(titleList: List<String>?) {
        this.titleList = titleList
    }
}
