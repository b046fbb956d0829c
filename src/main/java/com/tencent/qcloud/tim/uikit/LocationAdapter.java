/*
 * Adapter for POI rows that draws a check icon on one selected row; onBindViewHolder does all the
 * binding itself, so convert stays empty.
 */
package com.tencent.qcloud.tim.uikit;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.model.TxLocationPoiBean;

public class LocationAdapter extends BaseQuickAdapter<TxLocationPoiBean, BaseViewHolder> {

    /**
     * Selected row index; -1 means none, in which case the icons are left untouched.
     */
    private int defPos = -1;

    public LocationAdapter() {
        super(R.layout.item_location);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView radioButton = (ImageView) holder.getView(R.id.radioButton);
        if (defPos != -1) {
            if (defPos == position) {
                radioButton.setImageResource(R.drawable.icon_checked);
            } else {
                radioButton.setImageResource(R.drawable.icon_checked_none);
            }
        }
        holder.setText(R.id.title, mData.get(position).getTitle());
        holder.setText(R.id.address, mData.get(position).getAddress());
    }

    @Override
    protected void convert(BaseViewHolder holder, TxLocationPoiBean item) {

    }

    /**
     * Stores the index without a range check and redraws every row so only that row shows as
     * checked.
     */
    void updatePos(int position) {
        defPos = position;
        notifyDataSetChanged();
    }
}
