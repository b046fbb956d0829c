// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.ConvenientBanner): a ViewPager with one page per item made through the holder, dot indicator images, timed turning and page clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {
    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final Pager pager;
    private final LinearLayout indicator;
    private List<T> data = new ArrayList<>();
    private int[] indicatorRes;
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            // Jumps from the last page back to the first with a smooth scroll; the library's
            // banner loops endlessly by default instead.
            if (data.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        pager = new Pager(context);
        frame.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, final List<T> datas) {
        data = datas == null ? new ArrayList<T>() : datas;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View page = holder.createView(container.getContext());
                holder.UpdateUI(container.getContext(), position, data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) onItemClickListener.onItemClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Two drawables: {not selected, selected}. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        indicatorRes = page_indicatorId;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.START
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
        return this;
    }

    /** Moves to the next page every autoTurningTime ms while the banner is attached. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turn);
        turningTime = autoTurningTime;
        turning = true;
        if (isAttachedToWindow()) postDelayed(turn, autoTurningTime);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /** false: the user cannot swipe between pages. */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        pager.manual = manualPageable;
        return this;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (indicatorRes == null || indicatorRes.length < 2) return;
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            indicator.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorRes == null || indicatorRes.length < 2) return;
        for (int i = 0; i < indicator.getChildCount(); i++)
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorRes[i == pager.getCurrentItem() ? 1 : 0]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turn);
            postDelayed(turn, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private static class Pager extends ViewPager {
        boolean manual = true;

        Pager(Context context) {
            super(context);
        }

        /**
         * Touches do not pause timed turning in this stub; the library's banner stops turning on
         * touch down and starts it again on release.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manual && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manual && super.onTouchEvent(ev);
        }
    }
}
