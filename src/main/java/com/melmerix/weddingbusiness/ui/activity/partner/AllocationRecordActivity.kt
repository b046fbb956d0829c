/*
 * Shows two record pages in a swipeable pager, with a tab strip of titles kept in step with it.
 * initView pairs the title list with the fragment list by index and sets the adapter on the pager.
 * It then calls initTabLayout, which builds the tab strip and binds it to the pager last, so pager
 * scrolling and tab clicks each drive the other. As the pager scrolls, each title changes color,
 * scales between mMinScale and 1, and switches fake bold through setBlod.
 */
package com.melmerix.weddingbusiness.ui.activity.partner

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseFragmentAdapter
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.AllocationRecordFragment
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.SureRecordFragment
import com.melmerix.weddingbusiness.utils.DpUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 分配记录
 */
class AllocationRecordActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_allocation_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Titles and fragments must stay in the same order and have the same length, since the
        // adapter and the tab strip both match them by index.
        val titles = listOf("分配记录","确认记录")
        val fragments = mutableListOf<Fragment>()
        fragments.add(AllocationRecordFragment())
        fragments.add(SureRecordFragment())
        val adapter = BaseFragmentAdapter(supportFragmentManager,fragments.toTypedArray(),titles.toTypedArray())
        // With only two pages, a limit of 2 means neither fragment is destroyed when the user
        // swipes between them.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit=2
        findViewById<ViewPager>(R.id.vp).adapter = adapter

        initTabLayout(titles)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

    }

    private  fun initTabLayout(tabs: List<String>) {
        val commonNavigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return tabs.size
                }

                // Called once per tab; index is captured by the click listener below, so each
                // title always selects its own page.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(this@AllocationRecordActivity).apply {
                        setContentView(R.layout.tablayout_title_layout)
                        val tvTitle = findViewById<TextView>(R.id.tv_tab_title).apply {
                            this.text = tabs[index]
                        }
                        onPagerTitleChangeListener =
                            object : CommonPagerTitleView.OnPagerTitleChangeListener {
                                override fun onDeselected(index: Int, totalCount: Int) {
                                    tvTitle.setTextColor(
                                        ContextCompat.getColor(
                                            this@AllocationRecordActivity,
                                            R.color.black_2
                                        )
                                    )
                                }

                                override fun onLeave(
                                    index: Int,
                                    totalCount: Int,
                                    leavePercent: Float,
                                    leftToRight: Boolean
                                ) {
                                    // Shrinks the leaving title linearly from 1 down to mMinScale.
                                    // With mMinScale 0.8 and leavePercent 0.5, the scale is 1 +
                                    // (-0.2)(0.5) = 0.9, and at 1.0 it is 0.8.
                                    scaleX = 1 + (mMinScale - 1) * leavePercent
                                    scaleY = 1 + (mMinScale - 1) * leavePercent
                                    setBlod(leavePercent < 0.5, tvTitle)
                                }

                                override fun onEnter(
                                    index: Int,
                                    totalCount: Int,
                                    enterPercent: Float,
                                    leftToRight: Boolean
                                ) {
                                    // Mirrors onLeave. An enterPercent of 0 gives 0.8 and 1 gives
                                    // 1.0, so the entering title grows as the leaving one shrinks.
                                    scaleX = mMinScale + (1 - mMinScale) * enterPercent
                                    scaleY = mMinScale + (1 - mMinScale) * enterPercent
                                    // The >= 0.5 test here is the complement of the < 0.5 test in
                                    // onLeave, so the two titles swap bold at the same halfway
                                    // point of the scroll.
                                    setBlod(enterPercent >= 0.5, tvTitle)
                                }

                                override fun onSelected(index: Int, totalCount: Int) {
                                    tvTitle.setTextColor(
                                        ContextCompat.getColor(
                                            this@AllocationRecordActivity,
                                            R.color.colorAccent
                                        )
                                    )
                                }
                            }
                        // Only moves the pager; the tab highlight then follows through the
                        // ViewPagerHelper binding made at the end of initTabLayout.
                        setOnClickListener {
                            val viewPager = this@AllocationRecordActivity.findViewById<ViewPager>(R.id.vp)
                            viewPager.setCurrentItem(index)

                        }
                    }
                    return commonPagerTitleView
                }


                // With zero line height and width, no underline is visible, so the selected tab is
                // shown only by color, scale and bold.
                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = 0.0f
                        lineWidth = 0.0f
                    }
                }
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator).apply {
            navigator = commonNavigator
        }
        // The divider goes between titles only, not at the ends. A ColorDrawable with no color
        // given is transparent, so its 45dp intrinsic width acts as an invisible gap between tabs.
        with(commonNavigator.titleContainer) {
            showDividers =
                LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable =
                object :
                    ColorDrawable() {
                    override fun getIntrinsicWidth(): Int {
                        return DpUtil.dp2px(
                            45
                        )
                    }
                }
        }
        // Bound after the navigator is attached, so scroll and selection events from the pager
        // reach the title views set up above.
        ViewPagerHelper.bind(findViewById(R.id.magic_indicator), findViewById(R.id.vp))
    }

    //最小缩放倍数
     val mMinScale = 0.8f
    /**
     * A single field shared by all titles, holding the last bold value that actually changed some
     * title's paint.
     */
    private var mBlod = false  //判断是否粗体

    /**
     * The paint only changes when blod differs from the given title's current state.
     */
    fun setBlod(blod: Boolean, textView: TextView) {
        // onLeave and onEnter call this on every scroll step, so this check returns early on most
        // calls; when it does, mBlod is not updated either.
        if (textView.paint.isFakeBoldText == blod)
            return
        else textView.paint.isFakeBoldText = blod
        mBlod = blod
    }
}
