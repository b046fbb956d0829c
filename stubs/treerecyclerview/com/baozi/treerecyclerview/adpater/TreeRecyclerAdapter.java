// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): shows a tree of TreeItems as a flat
// list; a click on an expandable group toggles its children, then the item click listener runs (or,
// without a listener, the item's onClick).
package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class TreeRecyclerAdapter extends BaseRecyclerAdapter<TreeItem> {
    /**
     * Kept only for getType; the flat list is built the same way whatever the type, whereas the
     * library's types change which children are shown.
     */
    private final TreeRecyclerType type;
    private final List<TreeItem> roots = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();
    private final ItemManager itemManager = new ItemManager();

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    public TreeRecyclerType getType() {
        return type;
    }

    /**
     * Only replacing all items and rebuilding are offered; the library's ItemManager also adds and
     * removes single items.
     */
    public class ItemManager {
        private final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                notifyDataChanged();
            }
        };

        public void replaceAllItem(List<TreeItem> items) {
            roots.clear();
            if (items != null) roots.addAll(items);
            for (TreeItem item : roots) if (item instanceof TreeItemGroup) ((TreeItemGroup) item).setOnChange(refresh);
            notifyDataChanged();
        }

        private boolean building;

        public void notifyDataChanged() {
            if (building) return; // children setting their expansion while they are built
            building = true;
            try {
                shown.clear();
                flatten(roots);
            } finally {
                building = false;
            }
            notifyDataSetChanged();
        }

        private void flatten(List<TreeItem> items) {
            for (TreeItem item : items) {
                shown.add(item);
                if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isExpand()) flatten(((TreeItemGroup) item).getChild());
            }
        }
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    @Override
    public TreeItem getData(int position) {
        return shown.get(position);
    }

    @Override
    public int getLayoutId(int position) {
        return shown.get(position).getLayoutId();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        shown.get(position).onBindViewHolder(holder);
    }

    @Override
    protected void onItemClick(ViewHolder holder, int position) {
        TreeItem item = shown.get(position);
        if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isCanExpand()) {
            TreeItemGroup group = (TreeItemGroup) item;
            group.setExpand(!group.isExpand());
        }
        if (onItemClickListener != null) onItemClickListener.onItemClick(holder, position);
        else item.onClick(holder);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int span = shown.get(position).getSpanSize(grid.getSpanCount());
                    return Math.max(1, Math.min(span, grid.getSpanCount()));
                }
            });
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < shown.size())
                    shown.get(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
            }
        });
    }
}
