/*
 * Selects the first area tab, doing nothing if the fragment view or tab layout is gone.
 */
package com.melmerix.weddingbusiness.ui.fragment.tourist

import com.melmerix.weddingbusiness.R
import com.google.android.material.tabs.TabLayout

class AreaTabSelector(private val fragment: ApplyTouristFragment) : Runnable {
    override fun run() {
fragment.view?.findViewById<TabLayout>(R.id.tab_layout_area)?.getTabAt(0)?.select()
    }
}
