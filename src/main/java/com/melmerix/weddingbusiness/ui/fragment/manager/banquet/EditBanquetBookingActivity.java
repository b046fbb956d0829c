/*
 * Edits an existing banquet reservation and sends the changes back to the server. onCreate reads
 * the reservation detail and a calendar date from the launching intent, copies their values into
 * one BeanUpdateBanquet, and splits the stored customer string into an editable list. initView
 * binds the widgets to that shared bean: spinners, the radio group and the row editors write into
 * it as the user acts, while the text fields are read only when save is pressed. Three server
 * requests run through ApiHotelManage: existing deposit and final-payment entries, the meal menu
 * list, and the save itself. On save, the click handler rebuilds the customer, dinner-time, table
 * and payment-item strings, checks the required fields and sends the bean, closing the screen only
 * on a "200" code.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.content.Context;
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
import com.melmerix.weddingbusiness.adapter.OrderAddDingAdapter;
import com.melmerix.weddingbusiness.adapter.OrderAddWeiAdapter;
import com.melmerix.weddingbusiness.adapter.OrderDingAdapter;
import com.melmerix.weddingbusiness.adapter.OrderWeiAdapter;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.model.AddOperaBean;
import com.melmerix.weddingbusiness.model.BeanBanquetCustomer;
import com.melmerix.weddingbusiness.model.BeanBanquetMeal;
import com.melmerix.weddingbusiness.model.BeanUpdateBanquet;
import com.melmerix.weddingbusiness.model.ResultBanquetReservatDetail;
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
 * Screen for editing one banquet booking; the activity is also the click listener for the views
 * wired in setClickListener, and onClick dispatches them through one switch on the view id.
 */
public class EditBanquetBookingActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = EditBanquetBookingActivity.class.getSimpleName();
    private TextView back;
    private TextView mBanquetName;

    private Spinner mBanquetType;

    private ImageView mAddCustomer;
    private RecyclerView mCustomerRecycleView;
    private ArrayAdapter<String> banquetTypeAdapter;
    private List<String> banquetTypeList;
    private CustomerAdapter adapter;
    private List<BeanBanquetCustomer> banquetCustomerList;
    private TextView mStartTime;
    private TextView mEndTime;
    /**
     * Formats start and end times picked in chooseTimeDialog; save joins the two texts with "-",
     * so 18:00 and 20:30 become "18:00-20:30".
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Formats the date picked for the payment time field as year-month-day, the same pattern the
     * added payment rows use.
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private RadioGroup depositRadio;
    private EditText mAmount;
    private TextView mPaymentTime;
    private TextView mDate;
    /**
     * Reservation passed in by the caller; it supplies every initial value and the banquetId that
     * all three requests send.
     */
    private ResultBanquetReservatDetail banquetReservatDetail;

    /**
     * Calendar day passed in by the caller; its localDate fills reserveTime and the month/day
     * header text.
     */
    private NDate date;
    /**
     * 菜牌
     */
    private List<BeanBanquetMeal> mealLabelList;
    /**
     * Holds the same list object as mealLabelList, so getBanquetMealTable fills that list in place
     * and then notifies this adapter.
     */
    private ArrayAdapter mealLabelAdapter;

    /**
     * The cast makes the product long arithmetic: 10*365*24*3600*1000 is 315,360,000,000, far
     * above the int limit of 2,147,483,647, so multiplying as ints would overflow first.
     */
    private final long MAX_MILL = (long) 10 * 365 * 24 * 3600 * 1000;
    /**
     * Shared state for the whole screen: onCreate fills it, each listener overwrites one field,
     * and save completes it and sends it as the request body.
     */
    private BeanUpdateBanquet updateBanquet;

    private TextView mBookingStaff;
    private TextView mSalesRepresentative;
    private TextView mSaveBookingData;
    private Spinner mMealLabel;
    private EditText mNumberOfTables;
    private EditText mNote;
    /**
     * mOrderDingAdapter lists the server's earnest entries and mOrderWeiAdapter its final entries,
     * both loaded by getDataInfo and shown without editing.
     */
    private OrderDingAdapter mOrderDingAdapter;
    private OrderWeiAdapter mOrderWeiAdapter;
    private RecyclerView rv_ding;
    private RecyclerView rv_wei;
    /**
     * Rows the user adds on this screen; save reads their money and time values into the earnest
     * and final item strings.
     */
    private OrderAddDingAdapter mOrderAddDingAdapter;
    private OrderAddWeiAdapter mOrderAddWeiAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required; if either is missing the screen shows "数据错误" and finishes,
        // returning before initView so no view is looked up or filled.
        banquetReservatDetail = (ResultBanquetReservatDetail) getIntent().getSerializableExtra("banquetReservatDetail");
        date = (NDate)getIntent().getSerializableExtra("date");
        if(banquetReservatDetail == null || date == null){
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Every editable field is copied from the detail first, so fields the user never touches
        // are sent back with the values they arrived with.
        updateBanquet = new BeanUpdateBanquet();
        updateBanquet.setId(banquetReservatDetail.getBanquetId());
        updateBanquet.setReserveTime(date.localDate.toString());
        updateBanquet.setType(banquetReservatDetail.getType());
        updateBanquet.setDinnerTime(banquetReservatDetail.getDinnerTime());
        updateBanquet.setMealId(banquetReservatDetail.getMealId());
        updateBanquet.setTableNumber(banquetReservatDetail.getTableNumber());
        updateBanquet.setEarnestType(banquetReservatDetail.getEarnestType());
        updateBanquet.setEarnestMoney(banquetReservatDetail.getEarnestMoney());
        updateBanquet.setEarnestTime(banquetReservatDetail.getEarnestTime());
        updateBanquet.setMeno(banquetReservatDetail.getMeno());

        // Administrator id and name come from shared preferences with an empty default; save reads
        // them again before sending.
        String userId = SpUtils.getString(this, "userId", "");
        String userName = SpUtils.getString(this, "userName", "");
        updateBanquet.setAdminId(userId);
        updateBanquet.setAdminName(userName);

        updateBanquet.setBanquetCustomer(banquetReservatDetail.getBanquetCustomer());
        banquetCustomerList = new ArrayList<>();
        // Stored customers use ";" between records and "," between fields in identity,name,phone
        // order, so "新郎,nameA,phoneA;新娘,nameB,phoneB" yields two beans.
        String banquetCustomer = updateBanquet.getBanquetCustomer();
        // An empty customer string still gives one blank row, so the form always opens with at
        // least one customer entry to fill.
        if (TextUtils.isEmpty(banquetCustomer)){
            banquetCustomerList.add(new BeanBanquetCustomer());
        } else {
            String[] customers = banquetCustomer.split(";");
            for (String customer : customers) {
                // String.split drops trailing empty pieces but keeps inner ones, such as the gap
                // in ";;", and this check skips those.
                if (!TextUtils.isEmpty(customer)) {
                    // The -1 limit keeps trailing empty fields, so "新郎,nameA," gives three
                    // elements with an empty phone; each segment must still hold two commas for
                    // list[2] to exist.
                    String[] list = customer.split(",", -1);
                    banquetCustomerList.add(new BeanBanquetCustomer(list[0], list[1], list[2]));
                }
            }
        }

        // 初始化布局
        initView();
        // 添加点击事件
        setClickListener();
        // 获取备餐台账
        getBanquetMealTable();
    }

    /**
     * Runs after initView in onCreate because it dereferences the views that initView looks up.
     */
    private void setClickListener() {
        back.setOnClickListener(this);
        mSaveBookingData.setOnClickListener(this);
        mAddCustomer.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        // The radio group writes earnestType at once, 0 for not paid and 1 for paid; initView
        // checked the starting button before this listener was attached, so that initial check
        // does not reach it.
        depositRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                Log.i(TAG, "onCheckedChanged: " + checkId);
                if (checkId == R.id.not_paid){
                    updateBanquet.setEarnestType(0);
                } else if (checkId == R.id.have_paid){
                    updateBanquet.setEarnestType(1);
                }
            }
        });
        mAmount.setOnClickListener(this);
        mPaymentTime.setOnClickListener(this);
    }

    /**
     * Looks up and fills every view from updateBanquet and the detail, attaches the spinner and
     * row listeners, and ends by requesting the existing payment entries.
     */
    private void initView(){
        back = (TextView) findViewById(R.id.back);
        mSaveBookingData = (TextView) findViewById(R.id.save_booking_data);
        mSaveBookingData.setClickable(false);
        mBanquetName = (TextView) findViewById(R.id.banquet_name);
        mDate = (TextView) findViewById(R.id.date);
        mBanquetName.setText(banquetReservatDetail.getBanquetName());
        mDate.setText(String.format(Locale.CHINA, "%d月%d日", date.localDate.getMonthOfYear(), date.localDate.getDayOfMonth()));
        mBanquetType = (Spinner) findViewById(R.id.banquet_type);
        String[] stringArray = getResources().getStringArray(R.array.banquet_type);
        banquetTypeList = new ArrayList<>();
        banquetTypeList.addAll(Arrays.asList(stringArray));
        banquetTypeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_match, banquetTypeList);
        mBanquetType.setAdapter(banquetTypeAdapter);
        // Preselects the spinner entry whose text equals the stored type exactly; with no match it
        // stays on the first entry, and the selection listener then stores that entry's text in
        // the bean.
        for (int i = 0; i < banquetTypeList.size(); i++) {
            if (banquetTypeList.get(i).equals(updateBanquet.getType())){
                mBanquetType.setSelection(i);
                break;
            }
        }
        mBanquetType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes banquetTypeList, the same list the spinner adapter shows,
                // so the stored type is always one of the resource array's strings.
                String s = banquetTypeList.get(position);
                updateBanquet.setType(s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mAddCustomer = (ImageView) findViewById(R.id.add_customer);
        mCustomerRecycleView = (RecyclerView) findViewById(R.id.customer_recycle_view);
        mCustomerRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads banquetCustomerList directly, so onCreate must build that list before
        // initView runs.
        mCustomerRecycleView.setAdapter(adapter = new CustomerAdapter());

        mStartTime = (TextView) findViewById(R.id.start_time);
        mEndTime = (TextView) findViewById(R.id.end_time);
        // The stored dinner time is split on "-", so "18:00-20:30" fills start with "18:00" and
        // end with "20:30"; without a "-" both stay empty and save will ask for them.
        String tempDinnerTime = updateBanquet.getDinnerTime();
        if (!TextUtils.isEmpty(tempDinnerTime) && tempDinnerTime.contains("-")) {
            String[] split = tempDinnerTime.split("-");
            if (split.length >= 2){
                mStartTime.setText(split[0]);
                mEndTime.setText(split[1]);
            }
        }

        mMealLabel = (Spinner) findViewById(R.id.meal_label);
        mealLabelList = new ArrayList<>();
        // Starts with an empty list; getBanquetMealTable fills it after the request returns, and
        // the closed and dropdown views use different layouts.
        mealLabelAdapter = new MealLabelArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list, mealLabelList);
        mMealLabel.setAdapter(mealLabelAdapter);
        mMealLabel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same list the adapter displays, so the id stored in the bean is the id
                // of the menu shown as selected.
                BeanBanquetMeal beanBanquetMeal = mealLabelList.get(position);
                updateBanquet.setMealId(beanBanquetMeal.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mNumberOfTables = (EditText) findViewById(R.id.number_of_tables);
        // Shows the stored table count as text; save parses it back from whatever the user leaves
        // in the field.
        mNumberOfTables.setText(String.valueOf(updateBanquet.getTableNumber()));

        depositRadio = (RadioGroup) findViewById(R.id.deposit_radio);
        // An earnestType of 0 checks "not paid"; any other value checks "paid".
        if (updateBanquet.getEarnestType() == 0){
            depositRadio.check(R.id.not_paid);
        } else {
            depositRadio.check(R.id.have_paid);
        }
        mAmount = (EditText) findViewById(R.id.amount);
        mAmount.setText(String.valueOf(updateBanquet.getEarnestMoney()));

        mPaymentTime = (TextView) findViewById(R.id.payment_time);
        mPaymentTime.setText(updateBanquet.getEarnestTime());

        mBookingStaff = (TextView) findViewById(R.id.booking_staff);
        // Both staff labels are display only; nothing on this screen writes them into the update
        // bean.
        mBookingStaff.setText(banquetReservatDetail.getRepresentativeName());
        mSalesRepresentative = (TextView) findViewById(R.id.sales_representative);
        mSalesRepresentative.setText(banquetReservatDetail.getScheduledPeopleName());

        mNote = (EditText) findViewById(R.id.note);
        mNote.setText(banquetReservatDetail.getMeno());

        // These two lists show the earnest and final entries already on the server; getDataInfo
        // fills them and hides their sections when empty.
        mOrderDingAdapter = new OrderDingAdapter();
        mOrderWeiAdapter = new OrderWeiAdapter();

        rv_ding = findViewById(R.id.rv_ding);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_ding.setLayoutManager(linearLayoutManager);
        rv_ding.setAdapter(mOrderDingAdapter);

        rv_wei = findViewById(R.id.rv_wei);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        rv_wei.setLayoutManager(linearLayoutManager2);
        rv_wei.setAdapter(mOrderWeiAdapter);

        RecyclerView mRvAddDing = findViewById(R.id.rv_add_ding);
        TextView addDing = findViewById(R.id.tv_add_ding);
        mOrderAddDingAdapter = new OrderAddDingAdapter();
        mRvAddDing.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDing.setAdapter(mOrderAddDingAdapter);

        // Handles clicks inside one added deposit row: the time view opens a date picker bound to
        // that row, and the delete view removes the row.
        mOrderAddDingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child is itself the tv_time view when that is what was tapped, since
                // findViewById matches the view it is called on; the result is used only in that
                // branch.
                TextView editText = view.findViewById(R.id.tv_time);
                if (view.getId() == R.id.tv_time){
                    showTimePicker(editText,position);
                }else if (view.getId() == R.id.tv_delete){
                    mOrderAddDingAdapter.removeItem(position);
                }
            }
        });
        addDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each new row starts with three empty strings, and save leaves a row out until
                // both its money and its time are filled.
                mOrderAddDingAdapter.addData(new AddOperaBean("","",""));
            }
        });

        RecyclerView mRvAddWei = findViewById(R.id.rv_add_wei);
        TextView addWei = findViewById(R.id.tv_add_wei);
        mOrderAddWeiAdapter = new OrderAddWeiAdapter();
        mRvAddWei.setLayoutManager(new LinearLayoutManager(this));
        mRvAddWei.setAdapter(mOrderAddWeiAdapter);

        // Same row handling as the deposit list, but the picker writes into the final-payment
        // adapter's data.
        mOrderAddWeiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TextView editText = view.findViewById(R.id.tv_time);
                if (view.getId() == R.id.tv_time){
                    showTimePicker1(editText,position);
                }else if (view.getId() == R.id.tv_delete){
                    mOrderAddWeiAdapter.removeItem(position);
                }
            }
        });
        addWei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderAddWeiAdapter.addData(new AddOperaBean("","",""));
            }
        });

        // Requested last so both display adapters already exist when the response arrives.
        getDataInfo();
    }

    /**
     * Date picker for one added deposit row; the chosen day is written both to the row's text and
     * to that row's bean, because save reads the bean, not the view.
     */
    private void showTimePicker(TextView mDate, int position) {

        TimePickerDialog.Builder mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        mDate.setText(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));
                        // The position comes from the click, so it names the row that was tapped
                        // when the picker opened.
                        mOrderAddDingAdapter.getData().get(position).setTime(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择支付时间")
                .setThemeColor(ContextCompat.getColor(EditBanquetBookingActivity.this, R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.colorPrimary));

        mDialogYearMonthDay.build().show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Same as showTimePicker but for the final-payment rows in mOrderAddWeiAdapter.
     */
    private void showTimePicker1(TextView mDate, int position) {

        TimePickerDialog.Builder mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        mDate.setText(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));
                        mOrderAddWeiAdapter.getData().get(position).setTime(DateUtilKt.toString(new Date(millseconds), "yyyy-MM-dd"));
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择支付时间")
                .setThemeColor(ContextCompat.getColor(EditBanquetBookingActivity.this, R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.colorPrimary));

        mDialogYearMonthDay.build().show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Loads the entries already recorded for this banquet; a "200" code shows the earnest and
     * final lists, any other code shows the server's inform text, and a failed request changes
     * nothing.
     */
    private void getDataInfo() {
        ApiHotelManage.Companion.request(this,
                apiHotelManage -> apiHotelManage.getBanquetlReserveInfo(StringUtilKt.nonNull(banquetReservatDetail.getBanquetId())),
                (succeed, result) -> {
                    if (succeed){
                        if ("200".equals(result.getMessage().getCode())){
                            // The earnest list must be non-null here; an empty list hides its
                            // section, and setNewData still runs to replace the adapter's rows.
                            if (result.getEarnestList().size()==0){
                                findViewById(R.id.ll_ding).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.ll_ding).setVisibility(View.VISIBLE);
                            }
                            mOrderDingAdapter.setNewData(result.getEarnestList());

                            if (result.getFinalList().size()==0){
                                findViewById(R.id.ll_wei).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.ll_wei).setVisibility(View.VISIBLE);
                            }
                            mOrderWeiAdapter.setNewData(result.getFinalList());

                        }else {
                            Toast.makeText(this,result.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The callback must return a value; nothing is passed back, so it returns
                    // null.
                    return null;
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add_customer:
                // Adds a blank customer and notifies only the new position, so rows already on
                // screen are not rebound and keep their text.
                banquetCustomerList.add(new BeanBanquetCustomer());
                adapter.notifyItemInserted(banquetCustomerList.size() - 1);
                break;
            case R.id.start_time:
                chooseTimeDialog(mStartTime, "开始时间");
                break;
            case R.id.end_time:
                chooseTimeDialog(mEndTime, "结束时间");
                break;
            case R.id.payment_time:
                chooseDateDialog(mPaymentTime, "支付时间");
                break;
            case R.id.save_booking_data:
                // Joins customers as identity,name,phone records with ";" between them; a row
                // counts when its name or phone is non-empty, and its identity is not checked.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < banquetCustomerList.size(); i++) {
                    BeanBanquetCustomer bean = banquetCustomerList.get(i);
                    if (!TextUtils.isEmpty(bean.getName()) || !TextUtils.isEmpty(bean.getPhone())) {
                        if (i == banquetCustomerList.size() - 1) {
                            sb.append(bean.getIdentity());
                            sb.append(",");
                            sb.append(bean.getName());
                            sb.append(",");
                            sb.append(bean.getPhone());
                        } else {
                            sb.append(bean.getIdentity());
                            sb.append(",");
                            sb.append(bean.getName());
                            sb.append(",");
                            sb.append(bean.getPhone());
                            sb.append(";");
                        }
                    }
                }
                String customers = sb.toString();
                // When no row has a name or phone, the save stops with a prompt and nothing is
                // sent.
                if (TextUtils.isEmpty(customers)){
                    Toast.makeText(this, "请填写客户信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateBanquet.setBanquetCustomer(customers);

                // 到点餐时间
                String startTime = mStartTime.getText().toString();
                String endTime = mEndTime.getText().toString();
                // Both times are required; each comes from the hour-minute picker or from the
                // stored dinner time.
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
                    Toast.makeText(this, "请填写开始或结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Joined with "-" in the same format initView splits when the screen opens.
                updateBanquet.setDinnerTime(startTime+"-"+endTime);
                // 桌数
                String tableNumber = mNumberOfTables.getText().toString();
                if (TextUtils.isEmpty(tableNumber)){
                    Toast.makeText(this, "请输入桌数", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Only an empty field is rejected with a message; any other text must parse as
                    // an int at this point.
                    updateBanquet.setTableNumber(Integer.valueOf(tableNumber));
                }

                // The amount is sent as the raw field text, and the payment time as shown, either
                // the stored value or a year-month-day pick.
                updateBanquet.setEarnestMoney(mAmount.getText().toString());
                updateBanquet.setEarnestTime(mPaymentTime.getText().toString());
                updateBanquet.setMeno(mNote.getText().toString());

                // Preferences are read again at save, so the sending administrator is whoever is
                // stored when save is tapped.
                String uId = SpUtils.getString(this, "userId", "");
                updateBanquet.setAdminId(uId); // 宴会预定人Id
                String uName = SpUtils.getString(this, "userName", "");
                updateBanquet.setAdminName(uName); // 宴会预定人名称

                // Joins added deposit rows as money,time records separated by ";", for example
                // "500,yyyy-MM-dd"; a row missing either value is left out with a prompt, and the
                // save still goes ahead.
                StringBuilder sb1 = new StringBuilder();
                for (int j = 0; j < mOrderAddDingAdapter.getData().size(); j++) {
                    AddOperaBean bean2 = mOrderAddDingAdapter.getData().get(j);
                    if (!TextUtils.isEmpty(bean2.getMoney()) && !TextUtils.isEmpty(bean2.getTime())){
                        if (j == mOrderAddDingAdapter.getData().size() - 1){
                            sb1.append(bean2.getMoney());
                            sb1.append(",");
                            sb1.append(bean2.getTime());
                        }else {
                            sb1.append(bean2.getMoney());
                            sb1.append(",");
                            sb1.append(bean2.getTime());
                            sb1.append(";");
                        }
                    }else {
                        Toast.makeText(this,"请确保填写了金额和选择了时间",Toast.LENGTH_SHORT).show();
                    }
                }

                // Builds the final-payment items the same way from the second added-row adapter.
                StringBuilder sb2 = new StringBuilder();
                for (int j = 0; j < mOrderAddWeiAdapter.getData().size(); j++) {
                    AddOperaBean bean2 = mOrderAddWeiAdapter.getData().get(j);
                    if (!TextUtils.isEmpty(bean2.getMoney()) && !TextUtils.isEmpty(bean2.getTime())){
                        if (j == mOrderAddWeiAdapter.getData().size() - 1){
                            sb2.append(bean2.getMoney());
                            sb2.append(",");
                            sb2.append(bean2.getTime());
                        }else {
                            sb2.append(bean2.getMoney());
                            sb2.append(",");
                            sb2.append(bean2.getTime());
                            sb2.append(";");
                        }
                    }else {
                        Toast.makeText(this,"请确保填写了金额和选择了时间",Toast.LENGTH_SHORT).show();
                    }
                }

                // With no added rows both strings are empty and are sent as empty items.
                updateBanquet.setEarnestItem(sb1.toString());
                updateBanquet.setFinalItem(sb2.toString());

                // The screen stays open until the server replies; UpdateBanquetlReserve decides
                // whether it closes.
                UpdateBanquetlReserve(updateBanquet);
                break;
        }
    }

    /**
     * Hour-minute picker that writes its result as "HH:mm" into the given view; only the view text
     * changes, and save reads it later.
     */
    private void chooseTimeDialog(TextView textView, String title) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        textView.setText(format.format(new Date(millseconds)));
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setHourText("时")
                .setMinuteText("分")
                .setThemeColor(ContextCompat.getColor(EditBanquetBookingActivity.this, R.color.colorPrimary))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.colorPrimary));
        builder.build().show(getSupportFragmentManager(), "hour_min");
    }

    /**
     * Year-month-day picker that writes the chosen date into the given view as text; save copies
     * that text into earnestTime.
     */
    private void chooseDateDialog(TextView textView, String title) {

        TimePickerDialog.Builder mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        textView.setText(formatDate.format(new Date(millseconds)));
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setThemeColor(ContextCompat.getColor(EditBanquetBookingActivity.this, R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(
                        EditBanquetBookingActivity.this, R.color.colorPrimary));

        mDialogYearMonthDay.build().show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Sends the filled bean; a "200" code shows success and finishes, while any other code or a
     * failed request shows "编辑失败" and keeps the form open so the user can try again.
     */
    private void UpdateBanquetlReserve(BeanUpdateBanquet updateBanquet) {
        ApiHotelManage.Companion.request(this,
                apiHotelManage -> apiHotelManage.updateBanquetlReserve(updateBanquet),
                (succeed, result) -> {
                    if (succeed){
                        if ("200".equals(result.getMessage().getCode())){
                            Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(this, "编辑失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "编辑失败", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                });
    }

    /**
     * Loads the menus for this banquet and then selects the one whose id matches the booking's
     * mealId.
     */
    private void getBanquetMealTable() {
        ApiHotelManage.Companion.request(this,
                apiHotelManage -> apiHotelManage.getBanquetMealTable(StringUtilKt.nonNull(banquetReservatDetail.getBanquetId())),
                (succeed, result) -> {
                    if (succeed){
                        if ("200".equals(result.getMessage().getCode())){
                            List<BeanBanquetMeal> data = result.getData();
                            // The list is replaced in place instead of reassigned because the
                            // adapter holds this same list object and reads from it.
                            mealLabelList.clear();
                            mealLabelList.addAll(data);
                            mealLabelAdapter.notifyDataSetChanged();
                            // 选中当前预定的菜牌
                            for (int i = 0; i < mealLabelList.size(); i++) {
                                // Each menu id must be non-null for equals; with no match the
                                // spinner keeps its current entry, and its listener records
                                // whatever entry ends up selected.
                                if (mealLabelList.get(i).getId().equals(updateBanquet.getMealId())){
                                    mMealLabel.setSelection(i);
                                    break;
                                }
                            }
                        }else {
                            Toast.makeText(this, result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return null;
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_banquet_booking;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Spinner adapter that shows each menu's name, with resourceId for the closed spinner and
     * itemResourceId for dropdown rows; both layouts need a TextView with id text.
     */
    private class MealLabelArrayAdapter extends ArrayAdapter<BeanBanquetMeal> {

        private int resourceId;
        private int itemResourceId;
        private LayoutInflater inflater;

        public MealLabelArrayAdapter(@NonNull Context context, int textViewResourceId, int itemResourceId,
                                     @NonNull List<BeanBanquetMeal> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            this.itemResourceId = itemResourceId;
            // 初始化LayoutInflater用来实例化布局
            inflater = (LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BeanBanquetMeal item = getItem(position);
            // A new view is inflated on every call and convertView is not reused; with a null
            // parent the root layout parameters are not applied.
            View view =  inflater.inflate(resourceId, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(item.getName());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            BeanBanquetMeal item = getItem(position);
            View view =  inflater.inflate(itemResourceId, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(item.getName());
            return view;
        }
    }

    /**
     * One row per element of banquetCustomerList; edits go straight into that row's bean, so save
     * reads the list, not the views.
     */
    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_banquet_customer, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Uses the holder's adapter position, which matches the position argument at bind
            // time, to pick the bean for this row.
            int adapterPosition = holder.getAdapterPosition();
            BeanBanquetCustomer bean = banquetCustomerList.get(adapterPosition);
            // The spinner is preset from the bean's identity. An unknown identity opens on the first
            // entry, and the selection callback then stores that entry in the bean.
            List<String> identityList = new ArrayList<>();
            identityList.add("新郎");
            identityList.add("新娘");
            ArrayAdapter<String> identityAdapter =
                    new ArrayAdapter<>(EditBanquetBookingActivity.this, R.layout.item_spinner_wrap, identityList);
            holder.identity.setAdapter(identityAdapter);
            int identityIndex = identityList.indexOf(bean.getIdentity());
            if (identityIndex >= 0) {
                holder.identity.setSelection(identityIndex);
            }
            holder.identity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int positionSelected, long id) {
                    bean.setIdentity(identityList.get(positionSelected));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Removes the watchers from an earlier bind first, since a recycled holder's old
            // watcher would otherwise copy this row's text into the previous bean when setText
            // fires.
            if (holder.nameWatcher != null) {
                holder.name.removeTextChangedListener(holder.nameWatcher);
            }
            if (holder.phoneWatcher != null) {
                holder.phone.removeTextChangedListener(holder.phoneWatcher);
            }
            // Filled before the new watchers are attached, so loading the stored values does not
            // echo back into the bean.
            holder.name.setText(bean.getName());
            holder.phone.setText(bean.getPhone());

            // Each watcher holds this bind's bean and is kept on the holder so the next bind can
            // remove it.
            holder.name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    bean.setName(String.valueOf(charSequence));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            holder.phone.addTextChangedListener(holder.phoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    bean.setPhone(String.valueOf(charSequence));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, which grows when add_customer inserts a blank
            // bean.
            return banquetCustomerList.size();
        }

        /**
         * Row views plus the last watchers attached to them; the watcher fields are replaced on
         * every bind.
         */
        class Holder extends RecyclerView.ViewHolder {
            private final Spinner identity;
            private final EditText name;
            private final EditText phone;
            private TextWatcher nameWatcher;
            private TextWatcher phoneWatcher;

            public Holder(@NonNull View itemView) {
                super(itemView);
                identity = (Spinner) itemView.findViewById(R.id.identity);
                name = (EditText) itemView.findViewById(R.id.name);
                phone = (EditText) itemView.findViewById(R.id.phone);
            }
        }
    }
}
