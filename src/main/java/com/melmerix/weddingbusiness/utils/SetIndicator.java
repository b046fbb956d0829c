/*
 * Changes the spacing of the tab views inside a material TabLayout by reaching its inner strip of
 * tabs and rewriting each tab's padding and layout parameters. setIndicator first tries the
 * private field mTabStrip through reflection and otherwise falls back to the layout's first child.
 * modifyTabIndicatorWidth goes straight to the first child and delegates the margins to
 * settingMargin. Both only touch the tabs that exist at call time.
 */
package com.melmerix.weddingbusiness.utils;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class SetIndicator {
    public static void setIndicator(TabLayout mTabs, int leftDip, int rightDip) {
        Class<?> tabLayout = mTabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses. A
            // missing field is therefore just logged, and tabStrip stays null, which leads to the
            // getChildAt(0) fallback.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }

        if (tabStrip != null) {
            tabStrip.setAccessible(true);
        }
        LinearLayout llTab = null;
        try {
            if (tabStrip != null) {
                llTab = (LinearLayout) tabStrip.get(mTabs);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (llTab == null && mTabs.getChildAt(0) instanceof LinearLayout) {
            llTab = (LinearLayout) mTabs.getChildAt(0);
        }

        // Dip values become pixels through the system display metrics and are truncated by the
        // cast: 10 dip at density 2.75 is 27.5, stored as 27.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  leftDip, Resources.getSystem().getDisplayMetrics());
        int right =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  rightDip, Resources.getSystem().getDisplayMetrics());

        if (llTab != null) {
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the strip's width equally among tabs, and the
                // margins then narrow each one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }

    /**
     * 利用ViewGroup_MarginLayoutParams  设置左右margin
     */
    public static void modifyTabIndicatorWidth(TabLayout tabs, int start, int end) {
        // Margins are applied as given, with no dip conversion. Example with three tabs, start 20
        // and end 10: the tabs get (20, 10), (10, 10) and (10, 20), so the outer edges mirror each
        // other. A lone tab takes only the first branch.
        View tabStrip = tabs.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        settingMargin(layoutParams, start, end);
                    } else if (i == childCount - 1) {
                        settingMargin(layoutParams, end, start);
                    } else {
                        settingMargin(layoutParams, end, end);
                    }
                }
            }
            // Editing fields of existing layout params does not schedule a layout pass by itself.
            tabs.requestLayout();
        }
    }

    /**
     * From API 17, start and end follow the layout direction, so in right-to-left layouts start is
     * the right side.
     */
    private static void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }
}
