/*
 * Pages through the picture urls in the "imgs" extra, starting at the "now" index, with a
 * "current/total" label that a page-change listener keeps in step. Each page is a plain ImageView
 * built on demand and loaded through GlideUtil.
 */
package com.melmerix.weddingbusiness.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.GlideUtil
import com.melmerix.weddingbusiness.R
import kotlinx.android.synthetic.main.activity_photo.*

/**
 * Pictures to page through: extras "imgs" (the urls) and "now" (the one shown first).
 */
class PhotoActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_photo

    override fun initView(savedInstanceState: android.os.Bundle?) {
        // A missing extra gives an empty list, so the pager has no pages.
        val imgs = intent.getStringArrayListExtra("imgs") ?: arrayListOf()
        photo_pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = imgs.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            // The ImageView itself is the page key, which matches the identity check above and the
            // cast in destroyItem; tapping it closes the screen.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                ImageView(container.context).also {
                    GlideUtil.display(container.context, imgs[position], it)
                    it.setOnClickListener { finish() }
                    container.addView(it)
                }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        photo_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tv_num.text = "${position + 1}/${imgs.size}"
            }
        })
        val now = intent.getIntExtra("now", 0)
        photo_pager.currentItem = now
        // The label is written here for the starting page; for example, now=2 with 5 urls reads
        // "3/5".
        tv_num.text = "${now + 1}/${imgs.size}"
    }
}
