// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): a row with children that it shows
// when expanded; the children are built from the data on first use.
package com.baozi.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> child;
    private boolean expand = true;
    private Runnable onChange;

    public abstract List<TreeItem> initChild(D data);

    public List<TreeItem> getChild() {
        if (child == null) {
            List<TreeItem> items = initChild(data);
            child = items == null ? new ArrayList<TreeItem>() : items;
            for (TreeItem item : child) item.setParentItem(this);
        }
        return child;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        if (this.expand == expand) return;
        this.expand = expand;
        TreeItemGroup top = this;
        while (top.parentItem != null) top = top.parentItem;
        if (top.onChange != null) top.onChange.run();
    }

    public boolean isCanExpand() {
        return true;
    }

    /** Run by the top-level group when its subtree's expansion changes (set by the adapter). */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}
