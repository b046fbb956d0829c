/*
 * Builds a static review-summary screen: sets the title, makes the back arrow finish the activity,
 * shows a fixed 4.5 star mark with clicking turned off, and fills a bar chart with five hard-coded
 * entries from 5 stars down to 1 star.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MyCommentsAdapter
import com.melmerix.weddingbusiness.widget.HorizontalBarWithBgView
import com.melmerix.weddingbusiness.widget.StarBar

class MyCommentsActivity : BaseActivity() {
    private lateinit var mAdapter: MyCommentsAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text="评价"
        findViewById<ImageView>(R.id.back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
        // Both star calls look up the same view by id. The mark is set first, then clicking is
        // turned off.
        findViewById<StarBar>(R.id.star).setStarMark(4.5f)
        findViewById<StarBar>(R.id.star).setClickAble(false)
        // Entries are added in descending star order with counts 12, 50, 25, 25 and 0, which sum
        // to 112.
        val list = arrayListOf<HorizontalBarWithBgView.HoBarEntity>()
        list.add(HorizontalBarWithBgView.HoBarEntity().apply {
            this.content="5星"
            this.count=12
        })
        list.add(HorizontalBarWithBgView.HoBarEntity().apply {
            this.content="4星"
            this.count=50
        })
        list.add(HorizontalBarWithBgView.HoBarEntity().apply {
            this.content="3星"
            this.count=25
        })
        list.add(HorizontalBarWithBgView.HoBarEntity().apply {
            this.content="2星"
            this.count=25
        })
        list.add(HorizontalBarWithBgView.HoBarEntity().apply {
            this.content="1星"
            this.count=0
        })
        findViewById<HorizontalBarWithBgView>(R.id.bar).setHoBarData(list)

    }

    override fun getLayoutId(): Int = R.layout.activity_my_comments
}
