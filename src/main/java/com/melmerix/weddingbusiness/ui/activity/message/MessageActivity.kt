/*
 * Shows meal reservations and banquet room reservations as two tabs over a ViewPager. The fragment
 * list and the title list are filled in the same order and handed to one MainFragmentAdapter, so
 * position 0 is meal reservations and position 1 is banquet room reservations.
 */
package com.melmerix.weddingbusiness.ui.activity.message

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MainFragmentAdapter
import com.melmerix.weddingbusiness.ui.fragment.message.BanquetRoomReservationFragment
import com.melmerix.weddingbusiness.ui.fragment.message.MealReservationFragment
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_message

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val fragmentList = ArrayList<Fragment>()
        fragmentList.clear()
        fragmentList.add(MealReservationFragment())
        fragmentList.add(BanquetRoomReservationFragment())

        val adapter = MainFragmentAdapter(supportFragmentManager, fragmentList)

        val titleList = ArrayList<String>()
        titleList.clear()
        // The titles must stay in the same order as the fragments above, because each title is
        // matched to a fragment by its index.
        titleList.add("用餐预订")
        titleList.add("宴会厅预订")

        adapter.setTitleList(titleList)

        vp.adapter = adapter
        tab_layout.setupWithViewPager(vp)
        // Index 1 opens the screen on the banquet room tab rather than the first tab.
        vp.currentItem = 1

        img_back.setOnClickListener {
            finish()
        }
    }
}
