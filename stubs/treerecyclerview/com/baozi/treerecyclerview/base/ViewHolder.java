// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): row view holder with view lookup.
package com.baozi.treerecyclerview.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only getView and setText; the library's holder has more setters.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }

    public ViewHolder setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }
}
