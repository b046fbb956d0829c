// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a horizontal row of page titles
// with an indicator; a title click selects its page of the bound ViewPager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private boolean attached;
    private int current;
    private int lastPosition = -1;
    private float lastOffset;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        if (attached) init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /** The LinearLayout of the titles; set once the navigator is attached to its MagicIndicator. */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    private void init() {
        removeAllViews();
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout frame = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        frame.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator = null;
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                IPagerTitleView title = adapter.getTitleView(context, i);
                if (!(title instanceof View)) continue;
                View view = (View) title;
                final int index = i;
                // A title without a click listener gets one that selects its page; in the library,
                // the adapter's title views must set their own click listeners.
                if (!view.hasOnClickListeners()) view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                    }
                });
                titleContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            indicator = adapter.getIndicator(context);
            if (indicator instanceof View) frame.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        scrollView.addView(frame, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (current >= titleContainer.getChildCount()) current = 0;
        onPageSelected(current);
        onPageScrolled(current, 0f, 0);
    }

    private void select(int index) {
        MagicIndicator parent = getParent() instanceof MagicIndicator ? (MagicIndicator) getParent() : null;
        if (parent != null && parent.getViewPager() != null) parent.getViewPager().setCurrentItem(index);
        else {
            onPageSelected(index);
            onPageScrolled(index, 0f, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null || titleContainer == null) return;
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        indicator.onPositionDataProvide(bounds);
    }

    private IPagerTitleView title(int i) {
        View v = titleContainer.getChildAt(i);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (attached) init();
    }

    /** The title at position leaves and the next one enters as the pager moves by positionOffset. */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) return;
        boolean leftToRight = position != lastPosition ? position >= lastPosition : positionOffset >= lastOffset;
        lastPosition = position;
        lastOffset = positionOffset;
        int n = titleContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = title(i);
            if (t == null) continue;
            if (i == position) t.onLeave(i, n, positionOffset, leftToRight);
            else t.onEnter(i, n, i == position + 1 ? positionOffset : 0f, leftToRight);
        }
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (titleContainer == null) return;
        current = position;
        int n = titleContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = title(i);
            if (t == null) continue;
            if (i == position) t.onSelected(i, n); else t.onDeselected(i, n);
        }
        View v = titleContainer.getChildAt(position);
        if (v != null) scrollView.smoothScrollTo(v.getLeft() - (scrollView.getWidth() - v.getWidth()) / 2, 0);
        if (indicator != null) indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }
}
