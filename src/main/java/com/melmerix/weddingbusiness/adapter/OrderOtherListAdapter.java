/*
 * Fills each row of the other-orders list from one order record: the wedding date, hotel, groom,
 * bride, deposit, total and source text come straight from the record. The record's numeric show
 * status then decides the status badge, the row background and the cancel image. Statuses 0 and 1
 * show the badge on a white row and hide the cancel image. Status 2 hides the badge, tints the row
 * and shows the cancel image.
 */
package com.melmerix.weddingbusiness.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.model.OrderOtherBean;

public class OrderOtherListAdapter extends BaseQuickAdapter<OrderOtherBean.ResultBean, BaseViewHolder> {
    public OrderOtherListAdapter() {
        // BaseQuickAdapter inflates this one layout for every row, so all ids used in convert must
        // exist in it.
        super(R.layout.item_order_other_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderOtherBean.ResultBean item) {
        // Only the date gets a fixed "婚期 " label in front; the other fields are shown exactly as
        // the record returns them.
        helper.setText(R.id.tv_yue_fen, "婚期 " + item.getWeddingDate());
        helper.setText(R.id.tv_hotel_name, item.getHotelBanquetl());
        helper.setText(R.id.tv_xin_lang_name, item.getGroomInfo());
        helper.setText(R.id.tv_xin_niang_name, item.getBridgeInfo());
        helper.setText(R.id.tv_deposit_value, item.getEMoney());
        helper.setText(R.id.tv_pay_total_value, item.getTMoney());
        helper.setText(R.id.tv_source_value, item.getSource());
        CheckedTextView status = helper.getView(R.id.order_status);
        View view = helper.getView(R.id.item_bg);
        View imgCancel = helper.getView(R.id.img_cancel);

        // Rows are recycled, so each handled case sets the badge, background and cancel image
        // together; a status other than 0, 1 or 2 leaves them as the row was last bound.
        switch (item.getShowStatus()) {
            case 0: // 预留
                status.setVisibility(View.VISIBLE);
                status.setText("预留");
                // Reserved and deposit-paid rows differ only in this checked flag and the badge
                // text.
                status.setChecked(true);
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                imgCancel.setVisibility(View.GONE);
                break;
            case 1: //已交定金
                status.setVisibility(View.VISIBLE);
                status.setText("已付定金");
                status.setChecked(false);
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                imgCancel.setVisibility(View.GONE);
                break;
            case 2: // 取消
                status.setVisibility(View.GONE);
                view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_other_order_cancel));
                imgCancel.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }


    }
}
