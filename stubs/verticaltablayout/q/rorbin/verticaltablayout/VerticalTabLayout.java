// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a vertical, scrolling list of tabs
// from a TabAdapter; a tap selects the tab and tells the listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {
    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabAdapter(TabAdapter adapter) {
        container.removeAllViews();
        selected = -1;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only the title and background are taken from the adapter here, and getIcon and
            // getBadge are never called, so unlike the library no tab shows an icon or a badge.
            TabView tab = new TabView(getContext()).setTitle(adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) tab.setBackgroundResource(adapter.getBackground(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (container.getChildCount() > 0) check(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public TabView getTabAt(int position) {
        return (TabView) container.getChildAt(position);
    }

    private void check(int position) {
        for (int i = 0; i < container.getChildCount(); i++) getTabAt(i).setChecked(i == position);
        selected = position;
    }

    /** Selects the tab and tells the listeners (onTabReselected when it was selected already). */
    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) return;
        boolean reselected = position == selected;
        check(position);
        final View v = tab;
        post(new Runnable() {
            @Override
            public void run() {
                if (v.getTop() < getScrollY() || v.getBottom() > getScrollY() + getHeight()) smoothScrollTo(0, v.getTop());
            }
        });
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (reselected) l.onTabReselected(tab, position); else l.onTabSelected(tab, position);
        }
    }
}
