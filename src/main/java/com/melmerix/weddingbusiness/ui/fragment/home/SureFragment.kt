/*
 * Hosts two child pages in a ViewPager under a MagicIndicator tab strip whose titles grow and
 * shrink as the user swipes. initView builds the pager from parallel title and fragment lists and
 * keeps both pages offscreen. It then calls initTabLayout, which ends with ViewPagerHelper.bind so
 * that swipes and title taps stay in step. Each title changes color on selection, scales between
 * 0.8 and 1.0 with swipe progress, and turns fake-bold past the halfway point. The indicator line
 * has zero size, so only the titles and a 45dp gap between them mark the tabs.
 */
package com.melmerix.weddingbusiness.ui.fragment.home

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseFragmentAdapter
import com.melmerix.weddingbusiness.ui.fragment.sure.CostMoneySureFragment
import com.melmerix.weddingbusiness.ui.fragment.sure.SourceSureFragment
import com.melmerix.weddingbusiness.utils.DpUtil
import kotlinx.android.synthetic.main.fragment_sure.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class SureFragment : BaseFragment() {
    /**
     * The scale a title reaches once its page is fully left; the selected title sits at 1.0.
     */
    private val mMinScale = 0.8f
    /**
     * Holds the last bold state that setBlod applied.
     */
    private var mBlod: Boolean = false
    override fun initView(view: View) {
        // Titles and fragments pair up by index, so both lists must keep the same order and
        // length.
        val subTitles = listOf("获客确认","消费金额确认")
        val fragments: List<Fragment> =
            listOf(SourceSureFragment(), CostMoneySureFragment())
        val viewPagerAdapter = BaseFragmentAdapter(childFragmentManager,fragments.toTypedArray(),subTitles.toTypedArray())
        // With only two pages, a limit of 2 keeps both child views alive, so switching tabs does
        // not recreate them.
        vp.offscreenPageLimit = 2

        vp.adapter = viewPagerAdapter

        //初始化头部
        initTabLayout(subTitles)


    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sure
    }

    override fun lazyLoad() {
    }
    private fun initTabLayout(tabs: List<String>) {
        val commonNavigator = CommonNavigator(context)
        val adapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {


            // The count comes from the titles, giving one tab per entry in subTitles.
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(R.layout.tablayout_title_layout)
                val tvTitle = commonPagerTitleView.findViewById<View>(R.id.tv_tab_title) as TextView
                tvTitle.text = tabs[i]
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(i: Int, i1: Int) {
                            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_color))
                        }

                        override fun onDeselected(i: Int, i1: Int) {
                            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black_2))
                        }

                        // Worked example: leaving at v = 0.25 gives 1.0 + (-0.2 × 0.25) = 0.95 and
                        // the title stays bold; at v = 0.5 it reaches 0.9 and turns regular.
                        override fun onLeave(i: Int, i1: Int, v: Float, b: Boolean) {
                            commonPagerTitleView.scaleX = 1.0f + (mMinScale - 1.0f) * v
                            commonPagerTitleView.scaleY = 1.0f + (mMinScale - 1.0f) * v
                            setBlod(v < 0.5f, tvTitle)
                        }

                        // This mirrors onLeave: v = 0 starts at 0.8 and v = 1 ends at 1.0; at v =
                        // 0.5 the scale is 0.9 and the title becomes bold.
                        override fun onEnter(i: Int, i1: Int, v: Float, b: Boolean) {
                            commonPagerTitleView.scaleX =
                                mMinScale + (1.0f - mMinScale) * v
                            commonPagerTitleView.scaleY =
                                mMinScale + (1.0f - mMinScale) * v
                            setBlod(v >= 0.5f, tvTitle)
                        }
                    }
                // Tapping a title moves the pager to that index, and the bound indicator then
                // follows the page change.
                commonPagerTitleView.setOnClickListener { vp.currentItem = i }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Zero height and width hide the line, leaving selection shown only by title
                // color, size and weight.
                indicator.lineHeight = 0f
                indicator.lineWidth = 0f

                return indicator
            }


        }
        commonNavigator.adapter = adapter
        magic_indicator.setNavigator(commonNavigator)
        val titleContainer = commonNavigator.titleContainer // must after setNavigator
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // The drawable's intrinsic width of 45dp becomes the gap between neighbouring titles;
        // SHOW_DIVIDER_MIDDLE puts none before the first title or after the last.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return DpUtil.dp2px(45)
            }
        }
        // Binding last connects pager scroll events to the navigator, which drives the onEnter and
        // onLeave callbacks above.
        ViewPagerHelper.bind(magic_indicator, vp)
    }
    /**
     * The paint only changes when the requested state differs from the title's current one.
     */
    private fun setBlod(blod: Boolean, tvTitle: TextView) {
        // onLeave and onEnter call this on every scroll step, so most calls return here.
        if (tvTitle.paint.isFakeBoldText == blod) {
            return
        } else {
            mBlod = blod
            tvTitle.paint.isFakeBoldText = blod
        }
    }

}
