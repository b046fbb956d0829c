/*
 * Looks up the area id by tab position in the list built by AreaResponseConsumer. It stores that
 * id in the fragment and reloads the list with the current sorting, replacing the existing rows.
 */
package com.melmerix.weddingbusiness.ui.fragment.tourist

import com.google.android.material.tabs.TabLayout

class AreaTabSelectedListener(
    private val areaIdList: MutableList<String>,
    private val fragment: ApplyTouristFragment
) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        fragment.mAreaId = areaIdList[position]
        fragment.initData(fragment.sortField,fragment.sort,fragment.mAreaId,true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
