/*
 * Shows a list of banquet-hall booking orders that can be narrowed by hall, source, order state
 * and month. Each header TextView opens a popup list, or a year-month picker for a chosen month. A
 * pick writes one filter field, updates that button's label and calls getBanquetlReserveList1 with
 * all current filter fields, and the result replaces orderAllList and the list adapter's data.
 * refresh resets every filter to its "all" value and reloads, and it runs on swipe-to-refresh and
 * in onResume. setBanquetList must run before initView, which reads the first hall from that list.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvario.wx.library.base.BaseFragment;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.StringUtilKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.adapter.BanquetHallAdapter;
import com.melmerix.weddingbusiness.adapter.BanquetSourceAdapter;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.BeanOrder;
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.OldCustomersActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class BookingOrderFragment extends BaseFragment implements View.OnClickListener {

    private BookingOrderAdapter mAdapter;
    private SwipeRefreshLayout fresh;

    private TextView mBtnBanquet, mBtnSource, mBtnState, mMonth;
    /**
     * Text shown on the month button: a picked fifth month displays as yyyy年05月, while
     * formatMonthValue turns the same date into yyyy-05 for the request.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private SimpleDateFormat formatMonthValue = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    /**
     * Empty until a month is confirmed in the picker; refresh sets it back to empty.
     */
    private String monthValue = "";
    /**
     * Empty means no hall filter, and it is also the ID given to the appended 全部 hall entry.
     */
    private String mBanquetId = "";
    private int mSource;//2商家，1平台，0（全部）
    private int mOrderState;//2已付定金，1预留，0（全部）
    private int mDateType = 3;//1按月份，3全部

    private List<BanquetBean> banquetList;
    /**
     * Hall last chosen in the popup, first set in initView; refresh reloads only while it is
     * non-null and otherwise just stops the spinner.
     */
    private BanquetBean banquetBean;
    private List<String> statusList;  // 已付定金 预留 全部
    private List<String> mSourceList;
    private List<String> mMothSelectList;


    /**
     * Appends a 全部 entry with an empty ID to the end of the given list, so the caller's list is
     * changed in place and the hall popup offers a no-filter choice even when no halls were
     * passed. The list is kept by reference and read later by initView and the hall popup, so it
     * must be set, non-null, before the view is created.
     */
    void setBanquetList(List<BanquetBean> banquetList) {
        this.banquetList = banquetList;

        BanquetBean bean = new BanquetBean();
        bean.setBanquetID("");
        bean.setBanquetHallName("全部");
        banquetList.add(banquetList.size(), bean);

        if (null != mBanquetArrayAdapter) {
            mBanquetArrayAdapter.clear();
            mBanquetArrayAdapter.addAll(banquetBean);
        }
    }

    private BanquetArrayAdapter mBanquetArrayAdapter;

    private int orderStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderStatus = 0;
        // The order of these lists matters: the source and state popups turn a tapped position
        // into a request code as size - 1 - position, so the last entry, 全部, always maps to 0.
        statusList = new ArrayList<>();
        statusList.add("已付定金");
        statusList.add("预留");
        statusList.add("全部");

        mSourceList = new ArrayList<>();
        mSourceList.add("商家");
        mSourceList.add("平台");
        mSourceList.add("全部");

        mMothSelectList = new ArrayList<>();
        // The month popup matches on the text 全部月份; any other entry, here 选择月份, opens the picker.
        mMothSelectList.add("选择月份");
        mMothSelectList.add("全部月份");

    }


    private void showBanquetPopupWindow(final TextView textView, final List<BanquetBean> data) {
        // All four popups are built the same way: a new PopupWindow over view_county_code whose
        // RecyclerView uses a reversed vertical layout, so item 0 is drawn at the bottom, while
        // click positions still index the data list.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_county_code, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        // Focusable, with a background drawable and outside touches enabled, so touching outside
        // the list dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(textView);

        final BanquetHallAdapter adapter = new BanquetHallAdapter();


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Stores the tapped hall; its ID, empty for 全部, becomes mBanquetId and the list
            // reloads with the other current filters unchanged.
            banquetBean = adapter.getData().get(position);
            if ("全部".equals(adapter.getData().get(position).getBanquetHallName())) {
                textView.setText("宴会厅");
            } else {
                textView.setText(adapter.getData().get(position).getBanquetHallName());
            }
            mBanquetId = adapter.getData().get(position).getBanquetID();
            getBanquetlReserveList1(monthValue, mDateType, mBanquetId, mOrderState, mSource);
            popupWindow.dismiss();
        });

        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);

    }

    //月份筛选
    private void showMonthPopupWindow(final TextView textView, final List<String> data) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_county_code, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(textView);

        final BanquetSourceAdapter adapter = new BanquetSourceAdapter();


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //全部月份
            if ("全部月份".equals(adapter.getData().get(position))) {
                textView.setText("月份");
                mDateType = 3;
                getBanquetlReserveList1("", mDateType, mBanquetId, mOrderState, mSource);
            } else {
                //选择月份时间控件
                chooseTimeDialog(mMonth, "选择月份");
            }

            popupWindow.dismiss();
        });

        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);

    }


    //商家 平台推荐
    private void showSourcePopupWindow(final TextView textView, final List<String> data) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_county_code, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(textView);

        final BanquetSourceAdapter adapter = new BanquetSourceAdapter();


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if ("全部".equals(adapter.getData().get(position))) {
                textView.setText("来源");
            } else {
                textView.setText(adapter.getData().get(position));
            }
            // With the three-entry source list, tapping 商家 at position 0 gives 3 - 1 - 0 = 2, 平台
            // gives 1 and 全部 gives 0, matching the codes noted on mSource.
            mSource = data.size() - 1 - position;
            getBanquetlReserveList1(monthValue, mDateType, mBanquetId, mOrderState, mSource);

            popupWindow.dismiss();
        });

        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);

    }

    //订单状态
    private void showStatePopupWindow(final TextView textView, final List<String> data) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_county_code, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(textView);

        final BanquetSourceAdapter adapter = new BanquetSourceAdapter();


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if ("全部".equals(adapter.getData().get(position))) {
                textView.setText("订单状态");
            } else {
                textView.setText(adapter.getData().get(position));
            }
            // Same mapping for states: 已付定金 at position 0 gives 2, 预留 gives 1 and 全部 gives 0,
            // matching the codes noted on mOrderState.
            mOrderState = data.size() - 1 - position;
            getBanquetlReserveList1(monthValue, mDateType, mBanquetId, mOrderState, mSource);
            popupWindow.dismiss();
        });

        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);

    }


    /**
     * Needs banquetList already set: get(0) returns the first hall passed in, or the 全部 entry when
     * none were passed. The first load asks for all months, all halls and all states and sources.
     */
    @Override
    public void initView(@NotNull View view) {
        // 初始化当前宴会厅
        banquetBean = banquetList.get(0);
        //宴会厅
        mBtnBanquet = view.findViewById(R.id.btn_banquet);
        mBtnBanquet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBanquetPopupWindow(mBtnBanquet, banquetList);
            }
        });
        //来源
        mBtnSource = view.findViewById(R.id.btn_source);
        mBtnSource.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSourcePopupWindow(mBtnSource, mSourceList);
            }
        });
        //订单状态
        mBtnState = view.findViewById(R.id.btn_state);
        mBtnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatePopupWindow(mBtnState, statusList);
            }
        });

        //月份选择
        mMonth = view.findViewById(R.id.month);
        mMonth.setText("月份");

        fresh = view.findViewById(R.id.load_recycler_fresh);
        fresh.setColorSchemeResources(R.color.colorPrimary);
        // A pull-to-refresh goes through refresh, so it also clears every filter the user chose.
        fresh.setOnRefreshListener(() -> refresh());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.load_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BookingOrderAdapter();
        recyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // A row tap opens the detail screen with the order's ID under the key orderId.
            Intent intent = new Intent(getActivity(), HallOrderDetailActivity.class);
            intent.putExtra("orderId", mAdapter.getData().get(position).getId());
            startActivity(intent);


        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires only for child views registered in convert, which is tv_re when the
                // order's state is 1.
                BeanOrder beanOrder = mAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_re:
                        //老客户预订
                        Intent intent = new Intent(getActivity(), OldCustomersActivity.class);
                        intent.putExtra("flag", 2);
                        // The whole order is passed as an extra, so BeanOrder must be Serializable
                        // or Parcelable for putExtra to accept it.
                        intent.putExtra("beanOrder", beanOrder);
                        startActivity(intent);
                        break;
                }

            }
        });

        setClickListener();
        //全部信息
        getBanquetlReserveList1("", mDateType, "", 0, 0);
    }

    @Override
    public void onResume() {
        // Reloads through refresh each time the fragment resumes, which also resets any filters
        // chosen before it left the screen.
        super.onResume();
        //下载一次新数据
        refresh();
    }

    private void setClickListener() {
        mMonth.setOnClickListener(this);
    }

    private void refresh() {
        // banquetBean is set in initView; while it is still null the filter views are not bound,
        // so only the spinner is stopped.
        if (null != banquetBean) {

            mBtnSource.setText("来源");
            mBtnState.setText("订单状态");

            //月份选择
            mMonth.setText("月份");
            mBtnBanquet.setText("宴会厅");

            // These values match the 全部 entries: 0 for state and source, empty hall and month, and
            // date type 3 for all months.
            mOrderState = 0;
            mSource = 0;
            mBanquetId = "";
            monthValue = "";
            mDateType = 3;
            getBanquetlReserveList1(monthValue, mDateType, mBanquetId, mOrderState, mSource);
        } else {
            fresh.setRefreshing(false);
        }
    }


    /**
     * Holds the last successful result; it is cleared and refilled on each response with code 200.
     */
    private final List<BeanOrder> orderAllList = new ArrayList<>();//存储所有数据

    @Override
    public int getLayoutId() {
        return R.layout.fragment_booking_order;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // Only the month button is routed here; the other three filter buttons get their own
        // listeners in initView.
        switch (v.getId()) {
            case R.id.month:
                showMonthPopupWindow(mMonth, mMothSelectList);

                break;
        }
    }

    /**
     * Opens a year-month wheel picker. On confirm it shows the month through format, stores the
     * yyyy-MM form in monthValue, switches to date type 1 and reloads with the other current
     * filters.
     */
    private void chooseTimeDialog(final TextView textView, String title) {
        TimePickerDialog dialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        Date date = new Date(millseconds);
                        textView.setText(format.format(date));


                        monthValue = formatMonthValue.format(date);
                        // Passes 1 directly rather than mDateType. mDateType becomes 1 only once a
                        // month is picked here.
                        mDateType = 1;
                        getBanquetlReserveList1(monthValue, 1, mBanquetId, mOrderState, mSource);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setThemeColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(ContextCompat.getColor(getActivity(), R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .build();
        // hour_min is only the tag under which the dialog fragment is added.
        dialogAll.show(getChildFragmentManager(), "hour_min");
    }

    /**
     * Sends the stored facilitatorId, or an empty string if none is saved, the four filters and
     * the fixed arguments 1 and 100. The callback stops the refresh spinner on every response.
     * Only a success with message code "200" replaces orderAllList, so a failed or non-200
     * response leaves the previous rows on screen. A null or empty data list clears the rows.
     */
    private void getBanquetlReserveList1(String month, int dataType, String banquet, int orderState, int sourceType) {

        ApiHotelManage.Companion.request(this, manage -> manage.getBanquetlReserveList(SpUtils.getString(getContext(), "facilitatorId", ""),
                month, dataType, StringUtilKt.nonNull(banquet), orderState, sourceType, 1, 100), (success, result) -> {
            fresh.setRefreshing(false);
            if (success) {
                if ("200".equals(result.getMessage().getCode())) {

                    orderAllList.clear();
                    List<BeanOrder> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        orderAllList.addAll(data);
                    }
                    mAdapter.setNewData(orderAllList);
                }
            }
            return null;
        });
    }

    /**
     * Client-side state filter: orderStatus 0 shows every stored order; otherwise it keeps orders
     * whose earnestType equals orderStatus - 1, so orderStatus 1 keeps earnestType 0 (预留) and
     * orderStatus 2 keeps earnestType 1 (已付定金).
     */
    private void filterData() {
        if (orderStatus == 0) {
            mAdapter.setNewData(orderAllList);
        } else {
            ArrayList<BeanOrder> list = new ArrayList<>(orderAllList.size());
            for (BeanOrder item : orderAllList) {
                if (item.getEarnestType() == (orderStatus - 1)) {
                    list.add(item);
                }
            }
            mAdapter.setNewData(list);
        }
    }

    /**
     * getView inflates resourceId for the closed view and getDropDownView inflates itemResourceId
     * for each list row. Both reuse convertView when given, expect a TextView with id text, and
     * show an empty string for a null item.
     */
    private static class BanquetArrayAdapter extends ArrayAdapter<BanquetBean> {

        private LayoutInflater inflater;
        private int resourceId;
        private int itemResourceId;

        BanquetArrayAdapter(Context context, int resourceId, int itemResourceId, List<BanquetBean> list) {
            super(context, resourceId, list);
            this.resourceId = resourceId;
            this.itemResourceId = itemResourceId;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NotNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            BanquetBean banquetBean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            ((TextView) view.findViewById(R.id.text)).setText(banquetBean != null ? banquetBean.getBanquetHallName() : "");

            return view;
        }

        @Override
        public View getDropDownView(final int position, View convertView, @NonNull ViewGroup parent) {
            BanquetBean banquetBean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(itemResourceId, parent, false);
            } else {
                view = convertView;
            }
            ((TextView) view.findViewById(R.id.text)).setText(banquetBean != null ? banquetBean.getBanquetHallName() : "");

            return view;

        }
    }


    /**
     * Binds one order row from item_order_layout; rows are recycled, so each bind must set every
     * styled property again.
     */
    private static class BookingOrderAdapter extends BaseQuickAdapter<BeanOrder, BaseViewHolder> {

        BookingOrderAdapter() {
            super(R.layout.item_order_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanOrder item) {

            helper.setText(R.id.tv_name, item.getUserName());
            helper.setText(R.id.tv_phone, item.getUserPhone());

            CheckedTextView stateTv = helper.getView(R.id.order_status);
            // Reset on every bind because the cancelled case turns this text gray, and a recycled
            // row would otherwise keep that color.
            stateTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            View bgView = helper.getView(R.id.item_bg);

            // The visibility the switch gives tv_re is overridden after it: the button is hidden
            // when isCashBack is 1 or earnestType is 3, and shown otherwise, including for
            // earnestType values the switch has no case for.
            TextView tv_re = helper.getView(R.id.tv_re);


            //0 预留 1已付定金 2不显示状态 3已取消
            switch (item.getEarnestType()) {
                case 0:
                    stateTv.setText("预留");
                    stateTv.setChecked(true);
                    bgView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                    tv_re.setVisibility(View.VISIBLE);

                    break;
                case 1:
                    stateTv.setText("已付定金");
                    stateTv.setChecked(false);
                    bgView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                    tv_re.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    stateTv.setText("");
                    stateTv.setChecked(false);
                    bgView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

                    tv_re.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    stateTv.setText("已取消");
                    stateTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_2));
                    bgView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray));

                    tv_re.setVisibility(View.GONE);
                    break;

            }
            //判断是否显示续订按钮
            if (item.getIsCashBack() == 1 || item.getEarnestType() == 3) {
                tv_re.setVisibility(View.GONE);

            } else {
                tv_re.setVisibility(View.VISIBLE);

            }


            helper.setText(R.id.tv_weddingHall, item.getBanquetName());
            helper.setText(R.id.table_nums, String.valueOf(item.getTableNumber()));
            // mealPrice is inserted as-is after ￥ with a per-table suffix; the earnest and total
            // lines below use the same ￥%s form.
            helper.setText(R.id.price_table, String.format("￥%s/桌", item.getMealPrice()));
            helper.setText(R.id.tv_reserve_time, item.getReserveTime());
            helper.setText(R.id.tv_reserve_time_content, item.getReserveTime());
            helper.setText(R.id.tv_pay_ernest_value, String.format("￥%s", item.getEarnest()));
            helper.setText(R.id.tv_pay_total_value, String.format("￥%s", item.getTotalOrders()));
            // The row uses its own source coding, with 0 shown as platform-recommended and any
            // other value as merchant-added, unlike the 2 and 1 codes the source filter sends.
            if (item.getSourceType() == 0) {
                helper.setText(R.id.tv_source_value, "平台推荐");
            } else {
                helper.setText(R.id.tv_source_value, "商户添加");
            }

            TextView becon = helper.getView(R.id.tv_re);
            //state 为 1 时按钮可点击
            if (item.getState() == 1) {
                // State 1 gets red styling and registers tv_re as a child click, which routes taps
                // to onItemChildClick. Any other state gets gray styling, and the view's click
                // listener is cleared.
                becon.setBackgroundResource(R.drawable.bg_btn_line_red_14);
                becon.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                helper.addOnClickListener(R.id.tv_re);
            } else {
                becon.setBackgroundResource(R.drawable.bg_btn_line_gray_14);
                becon.setTextColor(ContextCompat.getColor(mContext, R.color.line));
                becon.setOnClickListener(null);
            }
        }
    }

}
