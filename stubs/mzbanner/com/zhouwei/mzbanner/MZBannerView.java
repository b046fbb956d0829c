// Stand-in for MZBannerView (com.zhouwei.mzbanner.MZBannerView): a ViewPager with one page per item made through the holder, a dot indicator and timed turning after start() until pause().
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {
    public enum IndicatorAlign { LEFT, CENTER, RIGHT }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private List<T> data = new ArrayList<>();
    private int delayedTime = 3000;
    private boolean running;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // Pages do not loop, because the adapter's count is the item count. After the last
            // page the timer scrolls back across every page to page 0, whereas the library loops
            // by default and keeps scrolling forward.
            if (data.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setIndicatorAlign(IndicatorAlign.CENTER);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(align == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT : align == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
    }

    public void setPages(List<T> datas, final MZHolderCreator mzHolderCreator) {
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
            public Object instantiateItem(ViewGroup container, int position) {
                MZViewHolder<T> holder = mzHolderCreator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, lp);
        }
        updateIndicator();
    }

    /** Starts moving to the next page every delayedTime ms. */
    public void start() {
        running = true;
        removeCallbacks(turn);
        if (isAttachedToWindow()) postDelayed(turn, delayedTime);
    }

    /** Stops the timed turning until start() is called again. */
    public void pause() {
        running = false;
        removeCallbacks(turn);
    }

    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // Dot colours are fixed here; the library's setIndicatorRes, which sets custom dot
            // drawables, is absent.
            d.setColor(i == pager.getCurrentItem() ? 0xFFE8455C : 0xFFCCCCCC);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(turn);
            postDelayed(turn, delayedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
