/*
 * Middle tree level: a group row for one CityBean that shows cityName in tv_city. Its children are
 * AreaItem rows, built from the city's areas list by the tree library's factory following the
 * mapping declared on AreasBean.
 */
package com.melmerix.weddingbusiness.model.area;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.melmerix.weddingbusiness.R;

import java.util.List;

public class CountyItem extends TreeItemGroup<ProvinceBean.CityBean> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_city, data.cityName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city;
    }

    @Override
    public List<TreeItem> initChild(ProvinceBean.CityBean data) {
        // Passing this as the parent links each created AreaItem to this city group, so expanding
        // or collapsing the city affects them.
        return ItemHelperFactory.createItems(data.areas, this);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int currentPos) {
        super.getItemOffsets(outRect, params, currentPos);
        // Assigned after the super call so the superclass's offsets cannot overwrite it, which
        // gives each city row a 1-pixel gap above it.
        outRect.top = 1;
    }
}
