/*
 * Leaf row of the province-city-area tree, binding one AreasBean by writing its areaName into
 * tv_area of item_area. ProvinceBean's annotation maps AreasBean to this class, and CountyItem
 * creates these rows from each city's areas list.
 */
package com.melmerix.weddingbusiness.model.area;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.melmerix.weddingbusiness.R;

public class AreaItem extends TreeItem<ProvinceBean.CityBean.AreasBean> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // data is the AreasBean the tree library attached to this item, and a null areaName leaves
        // the text view empty.
        holder.setText(R.id.tv_area, data.areaName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area;
    }

    @Override
    public int getSpanSize(int position) {
        return position / 4;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int currentPos) {
        super.getItemOffsets(outRect, params, currentPos);
    }

    @Override
    public void onClick(ViewHolder holder) {
        super.onClick(holder);
    }
}
