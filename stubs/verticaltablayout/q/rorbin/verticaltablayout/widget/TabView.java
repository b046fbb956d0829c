// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): one tab, a title with a bar at its
// left edge and bold text while it is selected.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout {
    private final TextView titleView;
    private final View bar;
    private ITabView.TabTitle title = new ITabView.TabTitle.Builder().build();
    private boolean checked;

    public TabView(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * dp);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // In this stub each tab draws its own selection bar in this fixed color; in the library
        // the indicator is drawn by VerticalTabLayout, which also sets its color.
        bar = new View(context);
        bar.setBackgroundColor(0xFF2979FF);
        addView(bar, new LayoutParams(Math.round(3 * dp), LayoutParams.MATCH_PARENT, Gravity.START));
        setChecked(false);
    }

    public TabView setTitle(ITabView.TabTitle title) {
        if (title != null) this.title = title;
        titleView.setText(this.title.getContent());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.title.getTitleTextSize());
        setChecked(checked);
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        bar.setVisibility(checked ? VISIBLE : INVISIBLE);
        titleView.setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
        titleView.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
    }
}
