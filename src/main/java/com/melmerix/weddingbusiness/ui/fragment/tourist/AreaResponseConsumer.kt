/*
 * Turns the area response into the area tabs of an ApplyTouristFragment, acting only when the
 * message code is 200. It builds two parallel lists, names and ids, so that a tab's position
 * indexes its id. It then rebuilds tab_layout_area, attaches AreaTabSelectedListener with the id
 * list, and schedules AreaTabSelector 100 ms later. Finally it calls refresh, so the first page
 * loads for the city-wide id.
 */
package com.melmerix.weddingbusiness.ui.fragment.tourist

import android.text.TextUtils
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AreaBean
import com.google.android.material.tabs.TabLayout
import io.reactivex.functions.Consumer

class AreaResponseConsumer(private val fragment: ApplyTouristFragment) : Consumer<AreaBean> {
    override fun accept(t: AreaBean) {
        val message = t.message
        if (message.code == 200) {
            val mAreaNameList = ArrayList<String>()
            val mAreaIdList = ArrayList<String>()
            mAreaNameList.clear()
            mAreaIdList.clear()
            // Index 0 pairs this all-areas label with the city id, so choosing the first tab
            // filters by the whole city.
            mAreaNameList.add("全部区域")
            if (TextUtils.isEmpty(SpUtils.getString(fragment.context, "cityId", ""))) {
                // Same fallback as initView; it also becomes the fragment's starting mAreaId.
                fragment.mAreaId = "171"
                mAreaIdList.add("171")
            } else {
                fragment.mAreaId = SpUtils.getString(fragment.context, "cityId", "")
                mAreaIdList.add(SpUtils.getString(fragment.context, "cityId", ""))
            }
            for (areaData in t.data) {

                val regionName = areaData.regionName
                mAreaNameList.add(regionName)
                val regionId = areaData.regionId
                mAreaIdList.add(regionId)
            }
            // Existing tabs are cleared first so that a repeated response does not append a second
            // set.
            fragment.view!!.findViewById<TabLayout>(R.id.tab_layout_area)?.removeAllTabs()
            for (i in 0 until mAreaNameList.size) {
                fragment.view!!.findViewById<TabLayout>(R.id.tab_layout_area)
                    ?.newTab()?.setText(mAreaNameList[i])?.let {
                        fragment.view!!.findViewById<TabLayout>(R.id.tab_layout_area)?.addTab(it)
                    }

            }

            fragment.view!!.findViewById<TabLayout>(R.id.tab_layout_area)?.setTabGravity(TabLayout.GRAVITY_FILL)
            fragment.view!!.findViewById<TabLayout>(R.id.tab_layout_area)?.setTabMode(TabLayout.MODE_SCROLLABLE)
            fragment.view!!.findViewById<TabLayout?>(R.id.tab_layout_area)
                ?.addOnTabSelectedListener(AreaTabSelectedListener(mAreaIdList,fragment))
            // Posted through the view's handler; AreaTabSelector null-checks the view because the
            // fragment may have lost it within those 100 ms.
            fragment.view!!.findViewById<TabLayout?>(R.id.tab_layout_area)
                ?.postDelayed(AreaTabSelector(fragment), 100)
            // Loads page 1 with sorting cleared for the mAreaId just set above.
            fragment.refresh()
        }
    }

}
