// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): supplies the tabs.
package q.rorbin.verticaltablayout.adapter;

import q.rorbin.verticaltablayout.widget.ITabView;

public interface TabAdapter {
    int getCount();

    ITabView.TabBadge getBadge(int position);

    ITabView.TabIcon getIcon(int position);

    ITabView.TabTitle getTitle(int position);

    /** A background resource for the tab, or 0. */
    int getBackground(int position);
}
