// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseItemDraggableAdapter): a BaseQuickAdapter whose rows can be dragged (and swiped away) through an ItemTouchHelper.
package com.chad.library.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress = true;
    private boolean mItemDragEnabled;
    private boolean mItemSwipeEnabled;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Rows become draggable: by a long press (or a touch, when !dragOnLongPress) on the child toggleViewId, or on the whole row when toggleViewId is 0. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public void enableSwipeItem() {
        mItemSwipeEnabled = true;
    }

    public boolean isItemDraggable() {
        return mItemDragEnabled;
    }

    public boolean isItemSwipeEnable() {
        return mItemSwipeEnabled;
    }

    public boolean hasToggleView() {
        return mToggleViewId != 0;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mItemTouchHelper == null || !mItemDragEnabled || mToggleViewId == 0 || isFixedViewType(holder.getItemViewType())) return;
        View toggle = holder.getView(mToggleViewId);
        if (toggle == null) return;
        if (mDragOnLongPress) {
            toggle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            toggle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
                    mItemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        }
    }

    /** Data index of a row holder (its adapter position minus the header row). */
    public int getViewHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    /** Moves the dragged row's item to the target row's place in the data and in the list. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source), to = getViewHolderPosition(target);
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        if (from < to) for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        else for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /** Removes the swiped row's item. */
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int pos = getViewHolderPosition(holder);
        if (pos >= 0 && pos < mData.size()) remove(pos);
    }
}
