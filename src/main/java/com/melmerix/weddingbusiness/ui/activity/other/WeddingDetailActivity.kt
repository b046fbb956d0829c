/*
 * Shows a customer's details as two tabs, basic info and suppliers, and builds both fragments with
 * the orderId from the intent. The title bar's save button posts a SaveInfoEvent on the default
 * EventBus, so any subscriber registered there does the saving. A page listener shows that button
 * only while the first tab is selected. An intent flag of 2 opens the supplier tab instead.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.event.SaveInfoEvent
import com.melmerix.weddingbusiness.ui.fragment.other.BaseInfoFragment
import com.melmerix.weddingbusiness.ui.fragment.other.SupplierFragment
import com.melmerix.weddingbusiness.utils.initFragment
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus

class WeddingDetailActivity:BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "客户详情"
        findViewById<TextView>(R.id.btn_func).text = "保存"
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_func).setOnClickListener {
            EventBus.getDefault().post(SaveInfoEvent())
        }
        val orderId = intent.getStringExtra("orderId")
        val fragmentManager = supportFragmentManager
        val titles = listOf(
            "基本信息",
            "供应商"
        )
        val fragments = listOf<Fragment>(
            BaseInfoFragment(orderId)
            ,SupplierFragment(orderId)
        )

        initFragment(
            fragmentManager,
            titles,
            fragments,
            findViewById<ViewPager>(R.id.vp),
            findViewById<TabLayout>(R.id.tab_layout)
        )
        findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Position 0 is the basic info tab. The save button is hidden with GONE on every other
            // page, so a save can only be posted from the first tab.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<TextView>(R.id.btn_func).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.btn_func).visibility = View.GONE
                }
            }

        })
        // This runs after the listener is registered, so switching to page 1 fires onPageSelected
        // and hides the save button. Any other flag value, or a missing flag (read as 0), keeps
        // the first tab.
        if (intent.getIntExtra("flag",0) == 2) {
            findViewById<ViewPager>(R.id.vp).currentItem = 1
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wedding_detail
}
