package com.melmerix.weddingbusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmerix.weddingbusiness.R;

/**
 * Binds each string in the list to the single text view of a staff popup row inflated from
 * item_staff_pop.
 */
public class StaffPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StaffPopAdapter() {
        super(R.layout.item_staff_pop);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
