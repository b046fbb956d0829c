// Stand-in for BottomBar (com.roughike.bottombar.OnTabSelectListener): told the id of the newly selected tab.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
