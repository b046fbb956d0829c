/*
 * Builds a form for reserving a banquet hall on one chosen day and submits it as a
 * BeanCreateBanquet. initView reads the hall and date from the launching intent and seeds the
 * request object. It then builds spinners, an editable customer list and four payment lists, and
 * starts four requests: meal labels, existing earnest and final entries, and two staff dropdowns,
 * whose replies refill the adapters. Spinner listeners, the deposit radio and text watchers write
 * into the shared beanCreateBanquet and banquetCustomerList while the user edits. Saving
 * validates, flattens customers and payment rows into delimited strings, and posts the request;
 * only a reply code of "200" closes the screen.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.DateUtilKt;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.StringUtilKt;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter;
import com.melmerix.weddingbusiness.adapter.OrderAddDingAdapter;
import com.melmerix.weddingbusiness.adapter.OrderAddWeiAdapter;
import com.melmerix.weddingbusiness.adapter.OrderDingAdapter;
import com.melmerix.weddingbusiness.adapter.OrderWeiAdapter;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.AddOperaBean;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.BeanBanquetCustomer;
import com.melmerix.weddingbusiness.model.BeanBanquetMeal;
import com.melmerix.weddingbusiness.model.BeanCreateBanquet;
import com.melmerix.weddingbusiness.model.PersonBean;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.necer.entity.NDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 添加餐饮预定
 */
public class AddBanquetBookingActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBanquetName;
    private TextView mDate;
    private Spinner mBanquetType;
    private ArrayAdapter<String> banquetTypeAdapter;
    private List<String> banquetTypeList;
    /**
     * Raw-typed spinner adapters; getPersonList and getPersonList2 replace both of the staff
     * adapters with new ones when their replies arrive.
     */
    private  ArrayAdapter bookingStaffAdapter, salesRepresentativeAdapter;
    private  ArrayAdapter mealLabelAdapter;
    /**
     * Shared with MealLabelArrayAdapter and filled in place by getBanquetMealTable, so the same
     * list object serves both the adapter and the selection listener.
     */
    private List<BeanBanquetMeal> mealLabelList;
    private ImageView mAddCustomer;
    private RecyclerView mCustomerRecycleView;
    private Spinner mMealLabel;
    private EditText mNumberOfTables;
    private RadioGroup depositRadio;
    private EditText mAmount;
    private TextView mPaymentTime;
    private Spinner mBookingStaff;
    private Spinner mSalesRepresentative;
    private EditText mNote;
    private TextView mSaveBookingData;
    /**
     * Hall passed in the intent extra "banquetBean"; its banquet ID keys the meal,
     * reservation-info and create requests.
     */
    private BanquetBean banquetBean;
    /**
     * Day passed in the intent extra "date"; its localDate supplies both the reserve time string
     * and the month/day header.
     */
    private NDate date;
    private CustomerAdapter adapter;
    /**
     * Backs CustomerAdapter; the row watchers and the identity spinner mutate these entries in
     * place, and save reads them back from here, not from the views.
     */
    private List<BeanBanquetCustomer> banquetCustomerList;
    /**
     * Request object that accumulates every choice through listeners and is posted unchanged by
     * createBanquetlReserve.
     */
    BeanCreateBanquet beanCreateBanquet;
    private TextView back;
    private static final String TAG = AddBanquetBookingActivity.class.getSimpleName();
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Used only by chooseDateDialog, so the payment time text is always written as yyyy-MM-dd.
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private LinearLayout layout_amount;
    private OrderDingAdapter mOrderDingAdapter;
    private OrderWeiAdapter mOrderWeiAdapter;
    /**
     * Starts empty in initView and is reassigned to the server list by getPersonList; the
     * selection listeners read this field at selection time, so they index the newest list.
     */
    List<PersonBean.ResultBean> bookingStaffList ;
    List<PersonBean.ResultBean>salesRepresentativeList;

    @Override
    protected void initView(@Nullable Bundle bundle) {
        // Both extras are required; when either is missing the screen shows a toast and finishes
        // before any view lookup, so every later method can assume banquetBean and date are set.
        banquetBean = (BanquetBean) getIntent().getSerializableExtra("banquetBean");
        date = (NDate) getIntent().getSerializableExtra("date");
        if (banquetBean == null || date == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Defaults go in before any listener exists; earnest type stays 1 unless the deposit radio
        // later reports not_paid.
        beanCreateBanquet = new BeanCreateBanquet();
        beanCreateBanquet.setBanquetId(banquetBean.getBanquetID());
        // The reservation day is sent as the localDate's toString form, independent of the header
        // text built in initView.
        beanCreateBanquet.setReserveTime(date.localDate.toString());
        beanCreateBanquet.setEarnestType(1);//默认下定
        beanCreateBanquet.setSource(1);//默认来源

        banquetCustomerList = new ArrayList<>();
        // One blank entry makes the customer list show a row to fill in from the start.
        banquetCustomerList.add(new BeanBanquetCustomer());
        // Must run before setClickListener and the requests: it assigns the views those listeners
        // attach to and the adapters the request callbacks fill.
        initView();
        setClickListener();
        // The four requests are independent of each other; each callback only touches its own list
        // or adapter.
        getBanquetMealTable();

        getDataInfo();

        getPersonList();
         getPersonList2();

        // Time-of-day choices for the dinner slot; the picked text stays in mBtnTime and becomes
        // dinnerTime on save.
        List<String> mTimeList = new ArrayList<>();
        mTimeList.clear();
        mTimeList.add("全天");
        mTimeList.add("上午");
        mTimeList.add("中午");
        mTimeList.add("下午");
        mTimeList.add("晚上");

        // mBtnTime is assigned inside initView(), so this listener can only be set after that
        // call.
        mBtnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 200 is the horizontal offset passed to showAsDropDown, shifting the popup right
                // of the anchor's left edge.
                showPopupWindow(mBtnTime, mTimeList, 200);
            }
        });

    }

    /**
     * Shows a focusable drop-down list under downText; picking an entry copies its text into
     * downText, switches it to the normal text color and dismisses the popup, so the anchor view
     * itself holds the chosen value.
     */
    private void showPopupWindow(final TextView downText, List<String> list, int offset) {
        View pop = LayoutInflater.from(this).inflate(R.layout.view_common_pop, null, false);
        final RecyclerView recycler = pop.findViewById(R.id.recyclerView);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        final PopupWindow mPopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(downText, offset, 0);
        final CommonPopAdapter mAdapter = new CommonPopAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                downText.setTextColor(ContextCompat.getColor(AddBanquetBookingActivity.this, R.color.textColor));
                downText.setText(mAdapter.getData().get(position));
                mPopupWindow.dismiss();
            }
        });
        recycler.setAdapter(mAdapter);
        // Data is set after the adapter is attached, so the list renders as soon as the items
        // arrive.
        mAdapter.setNewData(list);
    }


    /**
     * Routes back, save, add-customer, amount and payment-time clicks to onClick, and wires the
     * deposit radio directly.
     */
    private void setClickListener() {
        back.setOnClickListener(this);
        mSaveBookingData.setOnClickListener(this);
        mAddCustomer.setOnClickListener(this);
        depositRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //未下定0，已下定1
                Log.i(TAG, "onCheckedChanged: " + i);

                // not_paid stores 0 and hides the amount section; have_paid stores 1 and shows it;
                // any other id leaves both the request and the layout unchanged.
                if (i == R.id.not_paid) {
                    beanCreateBanquet.setEarnestType(0);
                    layout_amount.setVisibility(View.GONE);
                } else if (i == R.id.have_paid) {
                    beanCreateBanquet.setEarnestType(1);
                    layout_amount.setVisibility(View.VISIBLE);
                }

            }
        });

        mAmount.setOnClickListener(this);
        mPaymentTime.setOnClickListener(this);
    }

    /**
     * 下定编辑框添加
     */
    private OrderAddDingAdapter mOrderAddDingAdapter;

    /**
     * Read-only lists of earnest (rv_ding) and final (rv_wei) entries already recorded for this
     * banquet, filled by getDataInfo.
     */
    private RecyclerView rv_ding;
    private RecyclerView rv_wei;

    /**
     * 尾款编辑框添加
     */
    private OrderAddWeiAdapter mOrderAddWeiAdapter;

    /**
     * Looks up every view, fills the header and builds all adapters; each spinner listener writes
     * the selected item's value into beanCreateBanquet as soon as the selection changes.
     */
    private void initView() {
        back = findViewById(com.fenvario.wx.library.R.id.back);
        mSaveBookingData = findViewById(R.id.save_booking_data);
        // setOnClickListener in setClickListener makes the view clickable again, so the save
        // button still responds to taps.
        mSaveBookingData.setClickable(false);
        mBtnTime = findViewById(R.id.btn_time);
        mBanquetName = findViewById(R.id.banquet_name);
        mDate = findViewById(R.id.banquet_date);
        mBanquetName.setText(banquetBean.getBanquetHallName());
        // Header shows month and day only, e.g. month 3 and day 5 give "3月5日".
        mDate.setText(String.format(Locale.CHINA, "%d月%d日",
                date.localDate.getMonthOfYear(),
                date.localDate.getDayOfMonth()));
        mBanquetType = findViewById(R.id.banquet_type);
        // Banquet types come from the string array resource; the selected string itself, not its
        // index, is stored as the request type.
        String[] banquetTypes = getResources().getStringArray(R.array.banquet_type);
        banquetTypeList = new ArrayList<>();
        banquetTypeList.addAll(Arrays.asList(banquetTypes));
        banquetTypeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_match, banquetTypeList);
        mBanquetType.setAdapter(banquetTypeAdapter);
        mBanquetType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String type = banquetTypeList.get(i);
                beanCreateBanquet.setType(type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mAddCustomer = findViewById(R.id.add_customer);
        mCustomerRecycleView = findViewById(R.id.customer_recycle_view);
        mCustomerRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mCustomerRecycleView.setAdapter(adapter = new CustomerAdapter());
        mMealLabel = findViewById(R.id.meal_label);
        mealLabelList = new ArrayList<>();
        //餐标下拉
        mealLabelAdapter = new MealLabelArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list,mealLabelList);
        mMealLabel.setAdapter(mealLabelAdapter);
        mMealLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i maps into the same list the adapter shows, so the stored meal id belongs
                // to the visible price entry.
                BeanBanquetMeal mealTemp = mealLabelList.get(i);
                beanCreateBanquet.setMealId(mealTemp.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mNumberOfTables = findViewById(R.id.number_of_tables);
        depositRadio = findViewById(R.id.deposit_radio);
        mAmount = findViewById(R.id.amount);
        mPaymentTime = findViewById(R.id.payment_time);
        mBookingStaff = findViewById(R.id.booking_staff);
        bookingStaffList = new ArrayList<>();
        // Placeholder adapter over an empty list until getPersonList swaps in a new adapter and
        // listener over the server result.
        bookingStaffAdapter = new BookingStaffArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list,bookingStaffList);
        mBookingStaff.setAdapter(bookingStaffAdapter);
        mBookingStaff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the field at selection time, which may already point to the list returned
                // by the server.
                PersonBean.ResultBean staffTemp = bookingStaffList.get(i);

                beanCreateBanquet.setScheduledPeopleId(staffTemp.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        mSalesRepresentative = findViewById(R.id.sales_representative);

        salesRepresentativeList = new ArrayList<>();
        // Sales representatives reuse BookingStaffArrayAdapter since both lists hold
        // PersonBean.ResultBean and show the name.
        salesRepresentativeAdapter = new BookingStaffArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list, salesRepresentativeList);
        mSalesRepresentative.setAdapter(salesRepresentativeAdapter);
        mSalesRepresentative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                PersonBean.ResultBean staffTemp = salesRepresentativeList.get(i);
                beanCreateBanquet.setRepresentativeId(staffTemp.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mNote = findViewById(R.id.note);

        // Earnest amount section, toggled by the deposit radio listener in setClickListener.
        layout_amount = findViewById(R.id.layout_amount);
        //下定订单
        mOrderDingAdapter = new OrderDingAdapter();
        // Display-only adapters; their contents come from getDataInfo and nothing on save reads
        // them.
        mOrderWeiAdapter = new OrderWeiAdapter();
        rv_ding = findViewById(R.id.rv_ding);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_ding.setLayoutManager(linearLayoutManager);
        rv_ding.setAdapter(mOrderDingAdapter);
        //尾款订单
        rv_wei = findViewById(R.id.rv_wei);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rv_wei.setLayoutManager(linearLayoutManager1);
        rv_wei.setAdapter(mOrderWeiAdapter);

        //下定编辑框添加

        RecyclerView rv_ding_add = findViewById(R.id.rv_ding_add);
        // Tapping this appends an empty earnest row to the editable list below.
        TextView tv_add_ding = findViewById(R.id.tv_add_ding);
        mOrderAddDingAdapter = new OrderAddDingAdapter();
        rv_ding_add.setLayoutManager(new LinearLayoutManager(this));
        rv_ding_add.setAdapter(mOrderAddDingAdapter);
        // tv_time opens a date picker that writes into the row at this position. tv_delete drops
        // that row. The tv_time id comes from the com.melmerix.im resources, while tv_delete comes
        // from this app's R.
        mOrderAddDingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The picker writes into both this TextView and the row bean, so the row keeps its
                // date even if the view is recycled.
                TextView tv_time = (TextView) view.findViewById(com.melmerix.im.R.id.tv_time);
                if (view.getId() == com.melmerix.im.R.id.tv_time) {
                    // 集成时间选择器
                    showTimePicker(tv_time, position);


                }else if (view.getId() == R.id.tv_delete) {
                    mOrderAddDingAdapter.removeItem(position);
                }

            }
        });
        tv_add_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row starts with three empty strings; save skips it, with a toast, until both
                // money and time are filled.
                mOrderAddDingAdapter.addData(new AddOperaBean("", "", ""));
            }
        });
        //尾款编辑框添加

        RecyclerView rv_wei_add = findViewById(R.id.rv_wei_add);
        TextView tv_add_wei = findViewById(R.id.tv_add_wei);
        mOrderAddWeiAdapter = new OrderAddWeiAdapter();
        rv_wei_add.setLayoutManager(new LinearLayoutManager(this));
        rv_wei_add.setAdapter(mOrderAddWeiAdapter);
        mOrderAddWeiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same routing as the earnest rows, but through showTimePicker1 and the
                // final-payment adapter.
                TextView tv_time = (TextView) view.findViewById(com.melmerix.im.R.id.tv_time);
                if (view.getId() == com.melmerix.im.R.id.tv_time) {
                    // 集成时间选择器
                    showTimePicker1(tv_time, position);


                } else if (view.getId() == R.id.tv_delete) {
                    mOrderAddWeiAdapter.removeItem(position);
                }

            }
        });
        tv_add_wei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty final-payment row; save treats it like an empty earnest row.
                mOrderAddWeiAdapter.addData(new AddOperaBean("", "", ""));
            }
        });


    }

    /**
     * 时间选择器
     */
    private TextView mBtnTime;
    private final long MAX_MILL = 315360000000L;

    /**
     * 下定时间选择器
     */
    private void showTimePicker(TextView text, int position) {
        // On confirm the date is written as yyyy-MM-dd both to the tapped text and to the earnest
        // row at the position captured when the row was clicked; save reads the bean, not the
        // view.
        new TimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                text.setText(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));
                mOrderAddDingAdapter.getData().get(position).setTime(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));

            }
        })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择支付时间")
                .setThemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .build().show(getSupportFragmentManager(), "year_month_day");


    }

    /**
     * 尾款时间选择器
     */
    private void showTimePicker1(TextView text, int position) {
        // Same dialog as showTimePicker, but it stores the date into the final-payment row at the
        // captured position.
        new TimePickerDialog.Builder().setCallBack(new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                text.setText(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));
                mOrderAddWeiAdapter.getData().get(position).setTime(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));

            }
        })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择支付时间")
                .setThemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .build().show(getSupportFragmentManager(), "year_month_day");


    }




    //获取订单信息

    private void getDataInfo() {

        // Loads the earnest and final entries already recorded for this banquet; only a successful
        // call with code "200" updates the lists and shows each heading (tv, tv_) when its list
        // has entries, otherwise nothing changes.
        ApiHotelManage.Companion.request(this, res -> res.getBanquetlReserveInfo(StringUtilKt.nonNull(banquetBean.getBanquetID())), (result, detail) -> {
            // This response carries its code as a string, whereas the staff dropdown replies
            // compare it as the number 200.
            if (result && "200".equals(detail.getMessage().getCode())) {

                if (detail.getEarnestList().size() == 0) {
                    findViewById(R.id.tv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv).setVisibility(View.VISIBLE);
                }
                mOrderDingAdapter.setNewData(detail.getEarnestList());

                if (detail.getFinalList().size() == 0) {
                    findViewById(R.id.tv_).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_).setVisibility(View.VISIBLE);
                }
                mOrderWeiAdapter.setNewData(detail.getFinalList());


            }
            return null;
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the back id comes from the library's R and the rest from this
        // app's R.
        switch (view.getId()) {
            case com.fenvario.wx.library.R.id.back:
                finish();

                break;

            case R.id.add_customer:
                //点击增加用户
                banquetCustomerList.add(new BeanBanquetCustomer());
                // The new entry sits at the last index, e.g. a list of 2 grows to 3 and index 2 is
                // announced as inserted.
                adapter.notifyItemInserted(banquetCustomerList.size() - 1);

                break;

            case R.id.payment_time:
                //选择支付时间
                chooseDateDialog(mPaymentTime, "支付时间");
                break;

            case R.id.save_booking_data:
                // 创建订单

                StringBuilder builder = new StringBuilder();
                // Joins complete customers as "identity,name,phone" separated by ";", skipping
                // rows without name or phone; e.g. two complete rows give "id1,n1,p1;id2,n2,p2".
                for (int i = 0; i < banquetCustomerList.size(); i++) {
                    BeanBanquetCustomer customer = banquetCustomerList.get(i);
                    if (TextUtils.isEmpty(customer.getName()) || TextUtils.isEmpty(customer.getPhone())) {
                        continue;
                    }
                    if (builder.length() > 0) {
                        builder.append(";");
                    }
                    builder.append(customer.getIdentity()).append(",").append(customer.getName()).append(",").append(customer.getPhone());
                }
                String host = builder.toString();
                // Abort point: with no complete customer the save stops here before any other
                // field is checked or written.
                if (TextUtils.isEmpty(host)) {
                    Toast.makeText(this, "请填写客户信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                beanCreateBanquet.setBanquetCustomer(host);

                // The slot must be picked through the popup; an empty text stops the save with a
                // toast.
                if (TextUtils.isEmpty(mBtnTime.getText().toString())) {
                    Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                beanCreateBanquet.setDinnerTime(mBtnTime.getText().toString());


                // Table count is required; an empty field stops the save before the number is
                // parsed.
                String tableCount = mNumberOfTables.getText().toString();

                if (TextUtils.isEmpty(tableCount)) {
                    Toast.makeText(this, "请输入桌数", Toast.LENGTH_SHORT).show();
                    return;
                }
                beanCreateBanquet.setTableNumber(Integer.valueOf(tableCount));


                // 下定金额: whole yuan, 0 when the amount is left empty
                String amount = mAmount.getText().toString();
                // The double-to-int cast drops the fraction, e.g. "99.9" is sent as 99.
                beanCreateBanquet.setEarnestMoney(TextUtils.isEmpty(amount) ? 0 : (int) Double.parseDouble(amount));
                // 下定时间
                beanCreateBanquet.setEarnestTime(mPaymentTime.getText().toString());
                // Payment time, note and admin fields are sent as-is, possibly empty, without
                // validation.
                beanCreateBanquet.setMeno(mNote.getText().toString());
                // Admin id and name come from values stored under "userId" and "userName", falling
                // back to empty strings.
                beanCreateBanquet.setAdminId(SpUtils.getString(this, "userId", ""));
                beanCreateBanquet.setAdminName(SpUtils.getString(this, "userName", ""));


                //遍历下定金额时间
                StringBuilder builder1 = new StringBuilder();
                // Earnest rows become "money,time" pairs joined by ";", e.g. two complete rows
                // give "m1,t1;m2,t2"; each incomplete row shows a toast and is skipped, and saving
                // still continues.
                for (int i = 0; i < mOrderAddDingAdapter.getData().size(); i++) {
                    AddOperaBean addOperaBean = mOrderAddDingAdapter.getData().get(i);


                    if (TextUtils.isEmpty(addOperaBean.getMoney()) || TextUtils.isEmpty(addOperaBean.getTime())) {
                        Toast.makeText(this, "请确保填写了金额和选择了时间", Toast.LENGTH_SHORT).show();
                        continue;
                    }

                    if (builder1.length() > 0) {
                        builder1.append(";");
                    }
                    builder1.append(addOperaBean.getMoney()).append(",").append(addOperaBean.getTime());
                }

                //遍历尾款金额时间
                StringBuilder builder2 = new StringBuilder();
                // Final-payment rows are flattened exactly like the earnest rows into their own
                // string.
                for (int i = 0; i < mOrderAddWeiAdapter.getData().size(); i++) {
                    AddOperaBean addOperaBean = mOrderAddWeiAdapter.getData().get(i);

                    if (TextUtils.isEmpty(addOperaBean.getMoney()) || TextUtils.isEmpty(addOperaBean.getTime())) {
                        Toast.makeText(this, "请确保填写了金额和选择了时间", Toast.LENGTH_SHORT).show();
                        continue;
                    }

                    if (builder2.length() > 0) {
                        builder2.append(";");
                    }
                    builder2.append(addOperaBean.getMoney()).append(",").append(addOperaBean.getTime());


                }


                // Either string is empty when no row of that kind is complete.
                beanCreateBanquet.setEarnestItem(builder1.toString());
                beanCreateBanquet.setFinalItem(builder2.toString());
                // The screen stays open until the create reply succeeds, so a failed save can be
                // retried with the same data.
                createBanquetlReserve(beanCreateBanquet);
                break;

            default:
                break;
        }
    }

    /**
     * Opens a year-month-day picker and writes the chosen date into textView as yyyy-MM-dd;
     * nothing is stored in the request until save reads the text.
     */
    private void chooseDateDialog(final TextView textView, String title) {
        new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        textView.setText(formatDate.format(new Date(millseconds)));
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setThemeColor(ContextCompat.getColor(AddBanquetBookingActivity.this, R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(AddBanquetBookingActivity.this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(AddBanquetBookingActivity.this, R.color.colorPrimary))
                .build()
                .show(getSupportFragmentManager(), "year_month_day");
    }


    /**
     * 获取客服名字
     */
    private void getPersonList() {
        // Requests the booking-staff dropdown with the stored facilitatorId and "0";
        // getPersonList2 differs only by sending "1".
        ApiService.Companion.request(this, res -> res.getYdXsDropDown(SpUtils.getString(this, "facilitatorId", ""), "0"), (result, resultWeddingHouse) -> {
            if (result) {
                if (resultWeddingHouse.getMessage().getCode() == 200) {
                    // The field ends up referencing the returned list, which the new adapter and
                    // the new listener below both read.
                    bookingStaffList = new ArrayList<>();
                    bookingStaffList.clear();
                    bookingStaffList = resultWeddingHouse.getResult();
                    bookingStaffAdapter = new BookingStaffArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list, bookingStaffList);
                    mBookingStaff.setAdapter(bookingStaffAdapter);
                    mBookingStaff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            PersonBean.ResultBean staffTemp = bookingStaffList.get(i);

                            beanCreateBanquet.setScheduledPeopleId(staffTemp.getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                } else {
                    // A non-200 code shows the server's inform text; a failed call falls to the
                    // generic network toast below.
                    Toast.makeText(this, "" + resultWeddingHouse.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }

    /**
     * 获取销售名字
     */
    private void getPersonList2() {
        // Same flow as getPersonList, filling the sales-representative spinner from the reply to
        // the "1" request.
        ApiService.Companion.request(this, res -> res.getYdXsDropDown(SpUtils.getString(this, "facilitatorId", ""), "1"), (result, resultWeddingHouse) -> {
            if (result) {
                if (resultWeddingHouse.getMessage().getCode() == 200) {
                    salesRepresentativeList = new ArrayList<>();
                    salesRepresentativeList.clear();
                    // The new adapter and the listener both read this returned list, so their
                    // indexes stay aligned.
                    salesRepresentativeList = resultWeddingHouse.getResult();
                    salesRepresentativeAdapter = new BookingStaffArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list, salesRepresentativeList);
                    mSalesRepresentative.setAdapter(salesRepresentativeAdapter);
                    mSalesRepresentative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            PersonBean.ResultBean staffTemp = salesRepresentativeList.get(i);
                            beanCreateBanquet.setRepresentativeId(staffTemp.getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                } else {
                    Toast.makeText(this, "" + resultWeddingHouse.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }


    /**
     * 餐标下拉适配器
     */
    private class MealLabelArrayAdapter extends ArrayAdapter<BeanBanquetMeal> {

        /**
         * Layout for the closed spinner; itemResourceId is the layout for each dropdown entry.
         */
        private int resourceId;
        private int itemResourceId;
        private LayoutInflater inflater;

        public MealLabelArrayAdapter(Context context, int resource,int itemResource, List<BeanBanquetMeal> mealLabelList) {
            super(context, resource, mealLabelList);
            resourceId = resource;
            itemResourceId = itemResource;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }



        /**
         * Inflates a fresh view on every call and shows the meal's price text; a null item leaves
         * the layout's default text.
         */
        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            BeanBanquetMeal item = getItem(position);
            View view = inflater.inflate(resourceId, null);

            TextView mealMoney = view.findViewById(R.id.text);
            if (item != null) {
                mealMoney.setText(item.getPrice());
            }
            return view;
        }

        /**
         * Dropdown rows show the same price text as the closed spinner, using the dropdown layout.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            BeanBanquetMeal item = getItem(position);
            View view = inflater.inflate(itemResourceId, null);

            TextView mealLabel = view.findViewById(R.id.text);
            if (item != null) {
                mealLabel.setText(item.getPrice());
            }
            return view;
        }



    }


    /**
     * Shows each person's name in both the closed spinner and the dropdown, inflating a new view
     * per call; used for booking staff and sales representatives.
     */
    private class BookingStaffArrayAdapter extends ArrayAdapter<PersonBean.ResultBean> {

        private int resourceId;
        private int itemResourceId;
        private LayoutInflater inflater;

        public BookingStaffArrayAdapter(Context context, int resource, int itemResource, List<PersonBean.ResultBean> bookingStaffList) {
            super(context, resource, bookingStaffList);
            resourceId = resource;
            itemResourceId = itemResource;
            inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The item is read without a null check, so every list given to this adapter has to
            // hold non-null entries.
            PersonBean.ResultBean item = getItem(position);
            View view = inflater.inflate(resourceId, null);

            TextView customer = view.findViewById(R.id.text);
            customer.setText(item.getName());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            PersonBean.ResultBean item = getItem(position);
            View view = inflater.inflate(itemResourceId, null);

            TextView customer = view.findViewById(R.id.text);
            customer.setText(item.getName());
            return view;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout supplied to BaseActivity for this screen.
        return R.layout.activity_add_banquet_booking;
    }

    /**
     * 获取餐标
     */
    private void getBanquetMealTable() {
        // Refills mealLabelList in place from the "200" reply and notifies the adapter; other
        // codes toast the server's inform text, and a failed call shows nothing.
        ApiHotelManage.Companion.request(this, res -> res.getBanquetMealTable(StringUtilKt.nonNull(banquetBean.getBanquetID())), (result, resultBanquetHall) -> {
            if (result) {
                if ("200".equals(resultBanquetHall.getMessage().getCode())) {
                    List<BeanBanquetMeal> list = resultBanquetHall.getData();
                    mealLabelList.clear();
                    mealLabelList.addAll(list);
                    mealLabelAdapter.notifyDataSetChanged();

                }else {
                    Toast.makeText(this, resultBanquetHall.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            }
            return null;
        });
    }

    /**
     * Posts the request; code "200" toasts success and finishes, while any other code or a failed
     * call toasts failure and leaves the form untouched.
     */
    private void createBanquetlReserve(BeanCreateBanquet beanCreateBanquet) {
        ApiHotelManage.Companion.request(this, res -> res.createBanquetlReserve(beanCreateBanquet), (result, resultMessage) -> {
            if (result) {
                if ("200".equals(resultMessage.getMessage().getCode())) {
                    Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }


    /**
     * One row per banquetCustomerList entry; each bind wires the identity spinner, name and phone
     * fields to write back into that entry.
     */
    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_banquet_customer, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int pos) {
            // The row index comes from the holder instead of pos, and that index is captured by
            // the remove click below.
            final int position = holder.getAdapterPosition();
            final BeanBanquetCustomer beanBanquetCustomer = banquetCustomerList.get(position);
            //客户选择
            final List<String> customerTypeList = new ArrayList<>();
            // Fixed identity choices; the selected string is stored on the customer and sent as
            // the first field of each customer part.
            customerTypeList.add("新郎");
            customerTypeList.add("新娘");
            customerTypeList.add("新郎母亲");
            customerTypeList.add("新娘母亲");
            customerTypeList.add("新郎父亲");
            customerTypeList.add("新娘父亲");
            customerTypeList.add("其他");
            // Identity choices. The row's stored identity is selected, or the first entry when
            // none is stored yet.
            ArrayAdapter<String> customerTypeAdapter = new ArrayAdapter<>(AddBanquetBookingActivity.this, R.layout.item_spinner_wrap, customerTypeList);
            // A new ArrayAdapter is built on every bind, so a recycled holder never keeps another
            // row's choices.
            holder.identity.setAdapter(customerTypeAdapter);
            holder.identity.setSelection(Math.max(0, customerTypeList.indexOf(beanBanquetCustomer.getIdentity())), false);
            holder.identity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String type = customerTypeList.get(i);
                    beanBanquetCustomer.setIdentity(type);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // Holders are recycled, so the old watcher is detached before setText; otherwise it
            // would copy this row's text into the customer previously bound to the holder.
            if (holder.nameWatcher != null) {
                holder.name.removeTextChangedListener(holder.nameWatcher);
            }
            holder.name.setText(beanBanquetCustomer.getName());
            // The new watcher is attached after setText, so filling the field from the entry does
            // not echo back into it.
            holder.name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    beanBanquetCustomer.setName(String.valueOf(charSequence));

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // Same detach, fill and reattach order as the name field, for the phone number.
            if (holder.phoneWatcher != null) {
                holder.phone.removeTextChangedListener(holder.phoneWatcher);
            }
            holder.phone.setText(beanBanquetCustomer.getPhone());
            holder.phone.addTextChangedListener(holder.phoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    beanBanquetCustomer.setPhone(String.valueOf(charSequence));

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            holder.tv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time; remove's range notification rebinds
                    // later rows, refreshing their captured positions.
                    remove(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return banquetCustomerList.size();
        }

        /**
         * Keeps the current watchers so the next bind can detach them; the name field id comes
         * from com.melmerix.im.R.
         */
        class Holder extends RecyclerView.ViewHolder {

            private final Spinner identity;
            private final EditText name;
            private final EditText phone;
            private final TextView tv_remove;
            private TextWatcher nameWatcher;
            private TextWatcher phoneWatcher;

            public Holder(@NonNull View itemView) {
                super(itemView);
                identity = itemView.findViewById(R.id.identity);
                name = itemView.findViewById(com.melmerix.im.R.id.name);
                phone = itemView.findViewById(R.id.phone);
                tv_remove = itemView.findViewById(R.id.tv_remove);
            }
        }


        /**
         * Drops the entry and animates its removal, then rebinds every row after it so their click
         * handlers capture new positions; e.g. removing index 1 from 4 rows rebinds indexes 1 and
         * 2.
         */
        public void remove(int position) {
            banquetCustomerList.remove(position);
            notifyItemRemoved(position);
            compatibilityDataSizeChanged(0);
            notifyItemRangeChanged(position, banquetCustomerList.size() - position);
        }

        /**
         * Calls notifyDataSetChanged only when the list size equals size; remove passes 0, so the
         * full refresh happens just when the last customer is removed.
         */
        private void compatibilityDataSizeChanged(int size) {
            final int dataSize = banquetCustomerList == null ? 0 : banquetCustomerList.size();
            if (dataSize == size) {
                notifyDataSetChanged();
            }
        }
    }

}
