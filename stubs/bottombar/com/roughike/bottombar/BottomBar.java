// Stand-in for BottomBar (com.roughike.bottombar.BottomBar): a horizontal LinearLayout whose children (declared in the layout XML, each with its tab id) are the tabs; a tapped or selectTabAtPosition'd child becomes selected and its id goes to the OnTabSelectListener.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int current = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabAtPosition(position);
                }
            });
        }
        if (getChildCount() > 0) select(0);
    }

    /** Also reports the tab selected at that moment, as the first selection. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && current >= 0) listener.onTabSelected(getChildAt(current).getId());
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= getChildCount() || position == current) return;
        select(position);
        if (listener != null) listener.onTabSelected(getChildAt(position).getId());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }
}
