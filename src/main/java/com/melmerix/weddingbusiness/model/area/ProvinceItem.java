/*
 * Top tree level: an expandable group row showing provinceName, whose children are CountyItem
 * groups built from citys.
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

public class ProvinceItem extends TreeItemGroup<ProvinceBean> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.tv_province, data.provinceName);
    }


    @Override
    public List<TreeItem> initChild(ProvinceBean data) {
        List<TreeItem> list = ItemHelperFactory.createItems(data.citys, this);
        for (int i = 0; i < list.size(); i++) {
            // The cast holds because CityBean is annotated to map to CountyItem, which is a
            // TreeItemGroup<CityBean>. Mapping CityBean to a non-group item would throw
            // ClassCastException here.
            TreeItemGroup<ProvinceBean.CityBean> group = (TreeItemGroup<ProvinceBean.CityBean>) list.get(i);
            // Each city starts collapsed, so its areas stay hidden until that city is expanded.
            group.setExpand(false);
        }
        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_province;
    }

    @Override
    public boolean isCanExpand() {
        return  true;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams params, int currentPos) {
        super.getItemOffsets(outRect, params, currentPos);
        // Assigned after super so it is not overwritten, leaving a 1-pixel gap under each province
        // row.
        outRect.bottom = 1;
    }
}
