/*
 * Lets a user create a reservation for one room on a given day. The launching intent supplies a
 * room bean and a date, and these seed one shared request object with the room id, type, date,
 * source and the stored user id. Two dropdown requests, sent with "0" and "1", fill two spinners
 * whose selection callbacks write a person id into that same object. Customer rows live in a list
 * shared with the RecyclerView adapter, and text watchers copy each edit back into the row's bean.
 * Saving checks customers, dinner time and head count in that order, submits the object, and
 * closes the screen when the server answers "200".
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.single;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BeanCreateSinglelReserveTable;
import com.melmerix.weddingbusiness.model.BeanSignalReservel;
import com.melmerix.weddingbusiness.model.BeanSignalRoomCustomer;
import com.melmerix.weddingbusiness.model.PersonBean;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

public class AddSignalBookingActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = AddSignalBookingActivity.class.getSimpleName();

    private TextView back, save_data;
    private TextView signal_room_name, date;

    /**
     * Read from the "beanSignalReservel" extra. The screen cannot work without it, so initView
     * closes the activity when it is missing.
     */
    private BeanSignalReservel beanSignalReservel;
    /**
     * Reservation day from the "localDate" extra. It is sent as the reserve time and is shown as
     * month and day in the header.
     */
    private LocalDate localDate;

    private RecyclerView customer_recycle_view;

    /**
     * Backing list for the customer rows. It starts with one empty bean, and every row binds to
     * its bean by adapter position.
     */
    private List<BeanSignalRoomCustomer> signalRoomCustomerList;
    private CustomerAdapter adapter;
    private ImageView add_customer;

    private TextView eat_time;
    /**
     * Turns the time picked in the dialog into "HH:mm" text. The eat_time view holds only that
     * text, and save sends it as the dinner time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private EditText number_of_people;

    private Spinner mBookingStaff, mSalesRepresentative;
    private EditText mNote;

    private ArrayAdapter bookingStaffAdapter;
    List<PersonBean.ResultBean> bookingStaffList;

    private ArrayAdapter salesRepresentativeAdapter;
    List<PersonBean.ResultBean> salesRepresentativeList;

    /**
     * Request body that is filled in stages: intent values in initView, person ids from the
     * spinner callbacks, and the remaining fields on save.
     */
    BeanCreateSinglelReserveTable createSinglelReserveTable;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Both extras are checked before any view work, because setupView reads them directly.
        beanSignalReservel = (BeanSignalReservel) getIntent().getSerializableExtra("beanSignalReservel");
        localDate = (LocalDate) getIntent().getSerializableExtra("localDate");
        // Falls back to 0 when the launcher omits "Type".
        int type = getIntent().getIntExtra("Type", 0);
        // Finishing and returning here skips all view setup, so no view is looked up or used for a
        // screen that is closing.
        if (beanSignalReservel == null || localDate == null) {
            finish();
            return;
        }
        createSinglelReserveTable = new BeanCreateSinglelReserveTable();
        createSinglelReserveTable.setSingleId(beanSignalReservel.getRoomId());
        createSinglelReserveTable.setType(type);

        // An empty string is stored if no "userId" was saved in shared preferences.
        createSinglelReserveTable.setAdminId(SpUtils.getString(this, "userId", ""));
        // Joda's LocalDate.toString yields ISO year-month-day text.
        createSinglelReserveTable.setReserveTime(localDate.toString());
        createSinglelReserveTable.setSource(1);

        signalRoomCustomerList = new ArrayList<>();
        // Seeds one blank row so the form opens with a single customer entry.
        signalRoomCustomerList.add(new BeanSignalRoomCustomer());
        // The views must be looked up before setupView and setClickListener use them. The two
        // requests come last because their callbacks attach adapters to the spinners.
        initView();
        setupView();
        setClickListener();
        getPersonList();
        getPersonList2();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        save_data.setOnClickListener(this);
        add_customer.setOnClickListener(this);
        eat_time.setOnClickListener(this);
    }

    private void setupView() {
        signal_room_name.setText(beanSignalReservel.getName());
        // Shows the month and day numbers unpadded, followed by the 月 and 日 characters.
        date.setText(String.format(Locale.CHINA, "%d月%d日", localDate.getMonthOfYear(), localDate.getDayOfMonth()));
    }

    private void getPersonList() {

        // The same endpoint is called with "0" here and "1" in getPersonList2, and each result
        // list feeds a different spinner.
        ApiService.Companion.request(this, apiService -> apiService.getYdXsDropDown(SpUtils.getString(this, "facilitatorId", ""), "0"), (success, result) -> {
            if (success) {
                // Here the response code is compared as a number, while the create call compares
                // it with the string "200".
                if (result.getMessage().getCode() == 200) {
                    bookingStaffList = new ArrayList<>();
                    bookingStaffList.clear();
                    // The empty list made just above is replaced by the server's list, so the
                    // adapter and the selection callback both index into that returned list.
                    bookingStaffList = result.getResult();
                    bookingStaffAdapter = new BookingStaffArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list, bookingStaffList);
                    mBookingStaff.setAdapter(bookingStaffAdapter);
                    // A selection stores the chosen entry's id as the scheduled person. If no item
                    // is ever selected, that id stays unset on the request.
                    mBookingStaff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            PersonBean.ResultBean resultBean = bookingStaffList.get(position);
                            createSinglelReserveTable.setScheduledPeopleId(resultBean.getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Shows the server's own message when the code is not 200.
                    Toast.makeText(this, "" + result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            // The callback must return a value to the request helper, so null is returned after
            // handling.
            return null;
        });
    }

    /**
     * Mirrors getPersonList with the "1" list, feeding the other spinner and writing the sale
     * person id.
     */
    private void getPersonList2() {
        ApiService.Companion.request(this, apiService -> apiService.getYdXsDropDown(SpUtils.getString(this, "facilitatorId", ""), "1"), (success, result) -> {
            if (success) {
                if (result.getMessage().getCode() == 200) {
                    salesRepresentativeList = new ArrayList<>();
                    salesRepresentativeList.clear();
                    salesRepresentativeList = result.getResult();
                    salesRepresentativeAdapter = new BookingStaffArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list, salesRepresentativeList);
                    mSalesRepresentative.setAdapter(salesRepresentativeAdapter);
                    mSalesRepresentative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            PersonBean.ResultBean resultBean = salesRepresentativeList.get(position);
                            createSinglelReserveTable.setSalePeopleId(resultBean.getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    Toast.makeText(this, "" + result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }

    private void initView() {
        back = findViewById(R.id.back);
        save_data = findViewById(R.id.save_data);
        signal_room_name = findViewById(R.id.signal_room_name);
        date = findViewById(R.id.date);
        add_customer = findViewById(R.id.add_customer);
        customer_recycle_view = findViewById(R.id.customer_recycle_view);
        customer_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is also kept in a field so the add button can signal row inserts.
        customer_recycle_view.setAdapter(adapter = new CustomerAdapter());
        eat_time = findViewById(R.id.eat_time);
        number_of_people = findViewById(R.id.number_of_people);

        mBookingStaff = findViewById(R.id.booking_staff);
        mSalesRepresentative = findViewById(R.id.sales_representative);
        mNote = findViewById(R.id.note);

    }

    /**
     * The picker shows only hours and minutes. The chosen milliseconds are formatted into the
     * given TextView and kept nowhere else.
     */
    private void chooseTimeDialog(TextView textView, String title) {
        TimePickerDialog dialog = new TimePickerDialog.Builder()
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
                .setThemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .build();

        dialog.show(getSupportFragmentManager(), "hour_min");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_customer:
                // Appends a blank bean and announces an insert at the last index. For example,
                // after the list grows to 2 the new row is at position 1.
                signalRoomCustomerList.add(new BeanSignalRoomCustomer());
                adapter.notifyItemInserted(signalRoomCustomerList.size() - 1);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.eat_time:
                chooseTimeDialog(eat_time, "选择时间");
                break;
            case R.id.save_data:

                String customerBanquet;
                StringBuilder customersBuilder = new StringBuilder();
                // Builds ";name,phone" for each row where either field has text and skips rows
                // where both are empty. For example, rows (A,1), (blank) and (B,2) give
                // ";A,1;B,2".
                for (BeanSignalRoomCustomer customer : signalRoomCustomerList) {
                    if (!TextUtils.isEmpty(customer.getName()) || !TextUtils.isEmpty(customer.getPhone())) {
                        customersBuilder.append(";");
                        customersBuilder.append(customer.getName());
                        customersBuilder.append(",");
                        customersBuilder.append(customer.getPhone());
                    }
                }
                customerBanquet = customersBuilder.toString();
                // An empty result means no row had a name or phone, so nothing is sent.
                if (TextUtils.isEmpty(customerBanquet)) {
                    Toast.makeText(this, "请填写客户信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                // substring(1) drops the leading ";", so the example above becomes "A,1;B,2".
                createSinglelReserveTable.setBanquetCustomer(customerBanquet.substring(1));

                String eatTime = eat_time.getText().toString().trim();

                // Blocks saving while the time field is blank.
                if (TextUtils.isEmpty(eatTime)) {
                    Toast.makeText(this, "请选择用餐时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                createSinglelReserveTable.setDinnerTime(eatTime);


                // The head count is sent as the trimmed text. The only check here is that it is
                // not empty.
                String numberOfPeople = number_of_people.getText().toString().trim();
                if (TextUtils.isEmpty(numberOfPeople)) {
                    Toast.makeText(this, "请输入人数", Toast.LENGTH_SHORT).show();
                    return;
                }

                createSinglelReserveTable.setPeopleNumber(numberOfPeople);

                // The note is optional, and empty text is sent as it is.
                String note = mNote.getText().toString().trim();


                createSinglelReserveTable.setMeno(note);


                // This is reached only after all three checks pass; each failed check shows a
                // toast and returns before any request.
                createSinglelReserveTable(createSinglelReserveTable);

                break;
            default:
                break;
        }
    }

    /**
     * The parameter shares the name of the field and shadows it, but both refer to the same object
     * passed from onClick.
     */
    private void createSinglelReserveTable(BeanCreateSinglelReserveTable createSinglelReserveTable) {
        ApiHotelManage.Companion.request(this, apiService -> apiService.createSinglelReserveTable(createSinglelReserveTable), (success, result) -> {
            if (success) {
                // Only the string code "200" counts as success; any other code, or a failed
                // request, shows the failure toast.
                if ("200".equals(result.getMessage().getCode())) {
                    Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only on success, so a failure leaves the filled form in
                    // place for another try.
                    finish();
                } else Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
            return null;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_signal_booking;
    }

    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(getLayoutInflater().inflate(R.layout.item_signal_room_customer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Reads the holder's adapter position to pick the bean that this row edits.
            int adapterPosition = holder.getAdapterPosition();
            BeanSignalRoomCustomer customer = signalRoomCustomerList.get(adapterPosition);
            // The watchers from the holder's previous binding are removed before setText.
            // Otherwise, on a recycled holder, the new text would be written into the previous
            // row's bean.
            holder.name.removeTextChangedListener(holder.nameWatcher);
            holder.phone.removeTextChangedListener(holder.phoneWatcher);
            holder.name.setText(customer.getName());
            holder.phone.setText(customer.getPhone());
            // The new watcher captures this binding's bean, so typing updates exactly the entry
            // that save later reads.
            holder.name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs on every edit, so the bean always matches the field's current text.
                    customer.setName(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            holder.phone.addTextChangedListener(holder.phoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    customer.setPhone(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Tracks the shared list, which only grows through the add button.
            return signalRoomCustomerList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            private final EditText name;
            private final EditText phone;
            /**
             * The watchers attached at the last bind are kept so the next bind can detach them.
             */
            private TextWatcher nameWatcher, phoneWatcher;

            public Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                phone = itemView.findViewById(R.id.phone);
            }
        }
    }

    //预定人员适配器
    private class BookingStaffArrayAdapter extends ArrayAdapter<PersonBean.ResultBean> {
        private int resourceId;
        private int itemResourceId;
        private LayoutInflater _inflater;

        /**
         * The first layout is used for the closed spinner and the second for dropdown rows. Both
         * layouts must contain a TextView with id text.
         */
        public BookingStaffArrayAdapter(Context context, int textViewResourceId, int itemResourceId, List<PersonBean.ResultBean> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            this.itemResourceId = itemResourceId;
            _inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @NotNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PersonBean.ResultBean rb = getItem(position);
            // Inflates a fresh view on each call without reusing convertView, then shows the
            // person's name.
            convertView = _inflater.inflate(resourceId, null);
            TextView textView = convertView.findViewById(R.id.text);
            textView.setText(rb.getName());
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            PersonBean.ResultBean rb = getItem(position);
            // Same as getView but with the dropdown-row layout.
            convertView = _inflater.inflate(itemResourceId, null);
            TextView textView = convertView.findViewById(R.id.text);
            textView.setText(rb.getName());
            return convertView;
        }
    }

}
