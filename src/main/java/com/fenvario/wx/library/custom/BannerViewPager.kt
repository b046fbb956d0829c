package com.fenvario.wx.library.custom

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenvario.wx.library.utils.GlideUtil

/**
 * Card banner: pages inflated from one item layout, the neighbours peeking at the sides, dots under them.
 * Set up with initBanner, the add* calls and finishConfig. A view of the item layout whose android:tag names
 * a property of the item ("Title"; "LogTitle|Title" takes the first the item has) shows it: a TextView its
 * text, an ImageView the picture at that URL.
 */
class BannerViewPager<T, C> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val pager = ViewPager(context)
    private val dots = LinearLayout(context)
    private val dp = resources.displayMetrics.density
    private var data: List<T> = emptyList()
    private var loop = false
    private var itemLayout = 0
    private var pageMargin = 0
    private var marginTop = 0
    private var pageWidth = 0
    private var pageHeight = 0
    private var pointBottom = 0
    private var corners = 0
    private var clickListener: ((Int) -> Unit)? = null
    private var smoothListener: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        clipChildren = false
        dots.gravity = Gravity.CENTER
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (data.isEmpty()) return
                showDot(position % data.size)
                smoothListener?.invoke(position % data.size)
            }
        })
    }

    /** The items, whether paging wraps round from the last to the first, and the layout of one page. */
    fun initBanner(data: List<T>, loop: Boolean, @LayoutRes item: Int): BannerViewPager<T, C> = apply {
        this.data = data
        this.loop = loop && data.size > 1
        itemLayout = item
    }

    /** In dp: the gap between pages, the space above them, and the size of a page (0: the banner's width). */
    fun addPageMargin(pageMargin: Int, marginTop: Int, pageWidth: Int, pageHeight: Int): BannerViewPager<T, C> = apply {
        this.pageMargin = pageMargin
        this.marginTop = marginTop
        this.pageWidth = pageWidth
        this.pageHeight = pageHeight
    }

    /** The space in dp between the pages and the dots, and under the dots. */
    fun addPointBottom(bottom: Int): BannerViewPager<T, C> = apply { pointBottom = bottom }

    /** The corner radius of the pages in dp. */
    fun addRoundCorners(radius: Int): BannerViewPager<T, C> = apply { corners = radius }

    /** Shows the pages with the settings made so far, starting at the first item. */
    fun finishConfig(): BannerViewPager<T, C> = apply {
        removeAllViews()
        pager.clipChildren = false
        pager.pageMargin = (pageMargin * dp).toInt()
        pager.offscreenPageLimit = 2
        val lp = LayoutParams(if (pageWidth > 0) px(pageWidth) else ViewGroup.LayoutParams.MATCH_PARENT,
            if (pageHeight > 0) px(pageHeight) else ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.topMargin = px(marginTop)
        addView(pager, lp)
        val dlp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dlp.topMargin = px(pointBottom)
        dlp.bottomMargin = px(pointBottom)
        addView(dots, dlp)
        dots.removeAllViews()
        for (i in data.indices) {
            val dot = View(context)
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFFFFFFFF.toInt()) }
            dots.addView(dot, LayoutParams(px(7), px(7)).apply { setMargins(px(3), 0, px(3), 0) })
        }
        pager.adapter = Adapter()
        if (loop) pager.setCurrentItem(LOOPS / 2 * data.size, false)
        if (data.isNotEmpty()) showDot(0)
    }

    /** Called with the item's index when a page is tapped. */
    fun addBannerListener(listener: (Int) -> Unit): BannerViewPager<T, C> = apply { clickListener = listener }

    /** Called with the item's index when another page comes to the middle. */
    fun addBannerSmoothListener(listener: (Int) -> Unit): BannerViewPager<T, C> = apply { smoothListener = listener }

    private fun px(value: Int) = (value * dp).toInt()

    private fun showDot(index: Int) {
        for (i in 0 until dots.childCount) dots.getChildAt(i).alpha = if (i == index) 1f else 0.4f
    }

    private fun bind(view: View, item: Any?) {
        if (view is ViewGroup) for (i in 0 until view.childCount) bind(view.getChildAt(i), item)
        val names = (view.tag as? String)?.split('|') ?: return
        val getter = names.mapNotNull { n -> item?.javaClass?.methods?.firstOrNull { it.name == "get$n" && it.parameterTypes.isEmpty() } }
            .firstOrNull() ?: return
        val value = getter.invoke(item)?.toString()
        if (view is ImageView) GlideUtil.display(context, value, view) else if (view is TextView) view.text = value ?: ""
    }

    private inner class Adapter : PagerAdapter() {
        override fun getCount() = if (loop) data.size * LOOPS else data.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val index = position % data.size
            val page = LayoutInflater.from(context).inflate(itemLayout, container, false)
            bind(page, data[index])
            if (corners > 0) {
                page.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) =
                        outline.setRoundRect(0, 0, view.width, view.height, corners * dp)
                }
                page.clipToOutline = true
            }
            page.setOnClickListener { clickListener?.invoke(index) }
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    private companion object {
        const val LOOPS = 200
    }
}
