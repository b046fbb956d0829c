/*
 * Shows the bookings of one banquet hall on one day, both passed as serializable Intent extras
 * "banquetBean" and "date". If either is missing, the activity shows a toast and finishes before
 * building any views. The header shows the hall name, the solar date, the lunar day and the
 * weekday. Bookings are requested in onResume and on pull-to-refresh, so coming back from the add
 * or detail screen reloads them. Tapping a row opens the order detail by id. The add button opens
 * AddBanquetBookingActivity with the same two extras, after a confirmation dialog when the day
 * already has bookings.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.dialog.SureOrCancel2DialogFragment;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.BeanBanquetReserve;
import com.necer.entity.NDate;
import com.necer.entity.Week;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class BanquetReservationActivity extends BaseActivity implements View.OnClickListener {

    private BanquetBean banquetBean;
    private NDate date;
    /**
     * Formats the date sent to the server as a four-digit year, month and day joined by dashes.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SwipeRefreshLayout fresh;

    private BanquetReserveAdapter mAdapter;

    private ImageView back;
    private TextView mAddBooking;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        banquetBean = (BanquetBean) getIntent().getSerializableExtra("banquetBean");
        date = (NDate) getIntent().getSerializableExtra("date");

        if (banquetBean == null || date == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The no-argument initView must run before setClickListener, because the listener setup
        // uses the back and add views that initView looks up.
        initView();
        setClickListener();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        mAddBooking.setOnClickListener(this);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        back = findViewById(com.fenvario.wx.library.R.id.back);
        mAddBooking = findViewById(R.id.add_booking);
        String week = "";
        // The weekday name comes from the Week entry whose value equals the date's day of week. If
        // none matches, the lunar line shows an empty weekday.
        for (Week w : Week.values()) {
            if (w.get_value() == date.localDate.getDayOfWeek()) {
                week = w.get_name();
                break;
            }
        }

        TextView mName = findViewById(R.id.name);
        mName.setText(banquetBean.getBanquetHallName());

        TextView mSolar = findViewById(R.id.data_solar);
        // Year, month and day are printed without padding, each followed by its Chinese unit.
        mSolar.setText(String.format(Locale.CHINA, "%d年%d月%d日", date.localDate.getYear(), date.localDate.getMonthOfYear(), date.localDate.getDayOfMonth()));

        TextView mLunar = findViewById(R.id.data_lunar);
        mLunar.setText(String.format(Locale.CHINA, "%s %s", date.lunar.lunarDayStr, week));

        fresh = findViewById(R.id.load_recycler_fresh);
        fresh.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh sends the same request again, and its callback stops the spinner.
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanquetlReserveList();
            }
        });

        RecyclerView mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BanquetReserveAdapter();
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BeanBanquetReserve item = mAdapter.getItem(position);
                // A position with no item is ignored. Otherwise the booking's id is passed to
                // HallOrderDetailActivity as "orderId".
                if (item == null) {
                    return;
                }
                startActivity(new Intent(BanquetReservationActivity.this, HallOrderDetailActivity.class).putExtra("orderId", mAdapter.getData().get(position).getId()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBanquetlReserveList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_banquet_reservation;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.fenvario.wx.library.R.id.back:
                finish();
                break;
            case R.id.add_booking:
                // When the adapter already holds bookings for this day, the user must confirm in a
                // dialog first. The sure click dismisses the dialog and then opens the same screen
                // that the empty case opens directly.
                if (mAdapter.getData().size() > 0) {
                    SureOrCancel2DialogFragment fragment = new SureOrCancel2DialogFragment();
                    fragment.setOnSureClickListener(() -> {
                        fragment.dismiss();
                        startActivity(new Intent(BanquetReservationActivity.this, AddBanquetBookingActivity.class)
                                .putExtra("banquetBean", banquetBean)
                                .putExtra("date", date));
                    });
                    fragment.show(getSupportFragmentManager(), "SureOrCancel2DialogFragment");
                } else {
                    startActivity(new Intent(BanquetReservationActivity.this, AddBanquetBookingActivity.class)
                            .putExtra("banquetBean", banquetBean)
                            .putExtra("date", date));
                }
                break;
        }
    }

    /**
     * 获取某一天宴会厅的预订数据
     */
    private void getBanquetlReserveList() {
        ApiHotelManage.Companion.request(this,
                manage -> manage.getBanquetlReserveList1(SpUtils.getString(this, "facilitatorId", ""),
                        format.format(date.localDate.toDate()),
                        0,
                        banquetBean.getBanquetID(),
                        0,
                        0,
                        1,
                        100),
                (b, reserve) -> {
                    // Adapter data is replaced only on success with code "200"; otherwise the rows
                    // on screen stay as they were. The spinner is stopped in every case, including
                    // the first load from onResume.
                    if (b && "200".equals(reserve.getMessage().getCode())) {
                         mAdapter.setNewData(reserve.getData());
                    }
                    fresh.setRefreshing(false);
                    return null;
                });
    }


    /**
     * Binds one booking per row from item_banquet_reserve: dinner time, deposit status, user name,
     * table count and price per table.
     */
    static class BanquetReserveAdapter extends BaseQuickAdapter<BeanBanquetReserve, BaseViewHolder> {

        BanquetReserveAdapter() {
            super(R.layout.item_banquet_reserve);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanBanquetReserve item) {
            helper.setText(com.necer.R.id.time, item.getDinnerTime());
            ImageView status = helper.getView(R.id.img_status);
            // Earnest type 0 shows the reserved icon and label, and 1 shows the deposit-paid ones.
            // Any other value sets neither the icon nor the label.
            switch (item.getEarnestType()) {
                case 0:
                    status.setImageResource(R.mipmap.icon_yuliuy);
                    helper.setText(R.id.pay_status, "预留");
                    break;

                case 1:
                    status.setImageResource(R.mipmap.icon_dingjin);
                    helper.setText(R.id.pay_status, "已付定金");
                    break;
            }
            helper.setText(com.melmerix.im.R.id.name, item.getUserName());
            helper.setText(R.id.desk_number, String.valueOf(item.getTableNumber()));
            // The meal price is printed as given, followed by the per-table unit, so a meal price
            // of 1888 reads "1888元/桌".
            helper.setText(R.id.price, String.format("%s元/桌", item.getMealPrice()));
        }
    }

}
