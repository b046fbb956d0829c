// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): adapter that inflates each item's
// layout and reports row clicks.
package com.baozi.treerecyclerview.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Only row clicks are reported; the library adapter also offers a long-click listener.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, int position);
    }

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public abstract T getData(int position);

    /** The layout of the row at this position. */
    public abstract int getLayoutId(int position);

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) onItemClick(holder, position);
            }
        });
        return holder;
    }

    protected void onItemClick(ViewHolder holder, int position) {
        if (onItemClickListener != null) onItemClickListener.onItemClick(holder, position);
    }
}
