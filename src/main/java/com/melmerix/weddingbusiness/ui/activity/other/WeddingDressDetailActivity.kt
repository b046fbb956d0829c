/*
 * Shows a wedding dress customer's details as two tabs: basic info, built with the intent's
 * orderId, and the discussion content, which is created without an orderId. The save button posts
 * a SaveInfoEvent on the default EventBus for whichever subscriber handles saving. A page listener
 * keeps the button visible only on the first tab. There is no flag for choosing a starting tab, so
 * the pager opens on the first tab with the button showing.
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
import com.melmerix.weddingbusiness.ui.fragment.other.ChatContentFragment
import com.melmerix.weddingbusiness.ui.fragment.other.DressBaseInfoFragment
import com.melmerix.weddingbusiness.utils.initFragment
import com.google.android.material.tabs.TabLayout

import org.greenrobot.eventbus.EventBus

class WeddingDressDetailActivity:BaseActivity() {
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
            "谈单内容"
        )
        val fragments = listOf<Fragment>(
            DressBaseInfoFragment(orderId)
            ,ChatContentFragment()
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

            // Index 0 is the basic info tab. Switching to the discussion tab hides the save button
            // with GONE, and returning to index 0 shows it again.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<TextView>(R.id.btn_func).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.btn_func).visibility = View.GONE
                }
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_wedding_dress_detail
}
