/*
 * Callback for list item clicks that hands over the clicked view, its position and the item.
 */
package com.melmerix.weddingbusiness.interfaces;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T t);
}
