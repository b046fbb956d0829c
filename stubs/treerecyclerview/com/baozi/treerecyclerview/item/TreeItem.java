// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): one row of the tree, bound to its data.
package com.baozi.treerecyclerview.item;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;

public abstract class TreeItem<D> {
    protected D data;
    protected TreeItemGroup parentItem;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(ViewHolder viewHolder);

    /** Span of the row in a GridLayoutManager with spanCount columns; a whole row by default. */
    public int getSpanSize(int spanCount) {
        return spanCount;
    }

    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    public void onClick(ViewHolder viewHolder) {
    }
}
