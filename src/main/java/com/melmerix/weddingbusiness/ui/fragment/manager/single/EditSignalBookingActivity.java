/*
 * Loads one existing single-room reservation into an edit form and sends the edited version back
 * to the server. initView reads the reservation id, room bean and date from the intent and seeds a
 * shared update bean with them. It then binds the views and starts three requests. The details
 * request fills the customer rows, dinner time, head count and note, and closes the screen on
 * failure. The two staff-list requests fill the spinners, whose selection listeners write person
 * ids into the same bean. On save, the customer rows are joined into a string, the required fields
 * are checked, and the bean is submitted.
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
import com.melmerix.weddingbusiness.model.BeanSignalReservel;
import com.melmerix.weddingbusiness.model.BeanSignalRoomCustomer;
import com.melmerix.weddingbusiness.model.BeanUpdateSinglelReserveTable;
import com.melmerix.weddingbusiness.model.PersonBean;
import com.melmerix.weddingbusiness.model.ResultSinglelReserveInfo;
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

public class EditSignalBookingActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = EditSignalBookingActivity.class.getSimpleName();
    private String id;
    private BeanSignalReservel beanSignalReservel;
    private LocalDate localDate;
    private TextView back;
    private TextView signal_room_name;
    private TextView date;
    private ImageView add_customer;
    private RecyclerView customer_recycle_view;
    private CustomerAdapter adapter;
    private TextView eat_time;
    private EditText number_of_people;
    private Spinner mBookingStaff;
    private Spinner mSalesRepresentative;
    private EditText mNote;
    private TextView save_data;

    private List<BeanSignalRoomCustomer> signalRoomCustomerList;
    /**
     * 24-hour pattern, so a time picked at half past six in the evening becomes "18:30". The same
     * text is later read back as the dinner time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);

    private ArrayAdapter bookingStaffAdapter;
    private ArrayAdapter salesRepresentativeAdapter;
    List<PersonBean.ResultBean> bookingStaffList;
    List<PersonBean.ResultBean> salesRepresentativeList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_signal_booking;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        this.id = getIntent().getStringExtra("id");
        this.beanSignalReservel = (BeanSignalReservel) getIntent().getSerializableExtra("beanSignalReservel");
        // The serialized date extra is handed to Joda's LocalDate constructor, which converts it
        // through its object converters.
        this.localDate = new LocalDate(getIntent().getSerializableExtra("localDate"));
        int type = getIntent().getIntExtra("Type", 0);
        if (TextUtils.isEmpty(this.id) || this.beanSignalReservel == null || this.localDate == null) {
            finish();
            return;
        }
        // The request bean is created before any view or network call because the spinner
        // listeners and the save handler write into it. The room id, reservation id, type, admin
        // id and date come from the intent and preferences and are not changed afterwards.
        updateSinglelReserveTable = new BeanUpdateSinglelReserveTable();
        updateSinglelReserveTable.setSingleId(beanSignalReservel.getRoomId());
        updateSinglelReserveTable.setId(id);
        updateSinglelReserveTable.setType(type);
        updateSinglelReserveTable.setAdminId(SpUtils.getString(this, "userId", ""));
        updateSinglelReserveTable.setReserveTime(localDate.toString());

        // Must exist before initView, because the CustomerAdapter created there reads this list
        // for its item count.
        signalRoomCustomerList = new ArrayList<>();

        // initView must run first: setupView and setClickListener dereference the view fields it
        // assigns. The details callback later calls setupView(info), which needs the adapter
        // created there.
        initView();
        setupView();
        setClickListener();
        GetSinglelReserveInfo(id);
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
        // Month and day come from the Joda date, so March 15 is shown as "3月15日".
        date.setText(String.format(Locale.CHINA, "%d月%d日", localDate.getMonthOfYear(), localDate.getDayOfMonth()));
        salesRepresentativeList = new ArrayList<>();
        // Built on an empty list and never attached to a spinner. getPersonList2 replaces it when
        // the sales list arrives.
        salesRepresentativeAdapter = new BookingStaffArrayAdapter(this,
                R.layout.item_spinner_match,
                R.layout.item_spinner_list,
                salesRepresentativeList);
    }

    private void setupView(ResultSinglelReserveInfo info) {
        // Customers are stored as "name,phone" entries separated by ';'
        String banquetCustomer = info.getBanquetCustomer();
        if (TextUtils.isEmpty(banquetCustomer)) {
            // With no stored customers, one blank row is added so the form still offers an entry
            // to fill in.
            signalRoomCustomerList.add(new BeanSignalRoomCustomer());
        } else {
            // Splitting on ';' drops trailing empty pieces, and the isEmpty check skips empty
            // pieces between separators. "Wang,138;;Li,;" therefore yields "Wang,138" and "Li,".
            String[] customer = banquetCustomer.split(";");
            for (String s : customer) {
                if (!TextUtils.isEmpty(s)) {
                    // The limit of -1 keeps a trailing empty phone, so "Li," splits into ["Li",
                    // ""] and split[1] exists.
                    String[] split = s.split(",", -1);
                    signalRoomCustomerList.add(new BeanSignalRoomCustomer(split[0], split[1]));
                }
            }
        }
        // Rows are appended in bulk, so the whole adapter is refreshed rather than single
        // insertions.
        adapter.notifyDataSetChanged();

        eat_time.setText(info.getDinnerTime());
        number_of_people.setText(info.getPeopleNumber());
        mNote.setText(info.getMeno());
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back);
        save_data = (TextView) findViewById(R.id.save_data);
        signal_room_name = (TextView) findViewById(R.id.signal_room_name);
        date = (TextView) findViewById(R.id.date);
        add_customer = (ImageView) findViewById(R.id.add_customer);
        customer_recycle_view = (RecyclerView) findViewById(R.id.customer_recycle_view);
        customer_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned to the field inline; the add-customer handler and
        // setupView(info) notify it through that field.
        customer_recycle_view.setAdapter(adapter = new CustomerAdapter());
        eat_time = (TextView) findViewById(R.id.eat_time);
        number_of_people = (EditText) findViewById(R.id.number_of_people);
        mBookingStaff = (Spinner) findViewById(R.id.booking_staff);
        mSalesRepresentative = (Spinner) findViewById(R.id.sales_representative);
        mNote = (EditText) findViewById(R.id.note);
    }

    /**
     * Shows an hours-and-minutes picker. The chosen instant is formatted with the "HH:mm" pattern
     * into the given TextView, which the save handler later reads.
     */
    private void chooseTimeDialog(TextView textView, String title) {
        new TimePickerDialog.Builder()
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
                .setThemeColor(ContextCompat.getColor(EditSignalBookingActivity.this, R.color.colorPrimary))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(ContextCompat.getColor(EditSignalBookingActivity.this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(EditSignalBookingActivity.this, R.color.colorPrimary))
                .build()
                .show(getSupportFragmentManager(), "hour_min");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.back:
                finish();
                break;
            case R.id.add_customer:
                signalRoomCustomerList.add(new BeanSignalRoomCustomer());
                // The blank row is the last element, so with three rows the insert is reported at
                // position 2. Only that row is bound instead of the whole list.
                adapter.notifyItemInserted(signalRoomCustomerList.size() - 1);
                break;
            case R.id.eat_time:
                chooseTimeDialog(eat_time, "选择时间");
                break;
            case R.id.save_data:
                // Serializes the rows into the same "name,phone;" form that setupView(info)
                // parses. A row is skipped only when both name and phone are empty. Rows (Wang,
                // 138), (empty, empty) and (Li, empty) give "Wang,138;Li,;".
                StringBuilder stringBuilder = new StringBuilder();
                for (BeanSignalRoomCustomer beanSignalRoomCustomer : signalRoomCustomerList) {
                    if (TextUtils.isEmpty(beanSignalRoomCustomer.getName())) {
                        if (TextUtils.isEmpty(beanSignalRoomCustomer.getPhone())) {
                            continue;
                        }
                    }
                    stringBuilder.append(beanSignalRoomCustomer.getName());
                    stringBuilder.append(",");
                    stringBuilder.append(beanSignalRoomCustomer.getPhone());
                    stringBuilder.append(";");
                }
                String customer = stringBuilder.toString();
                // An empty string means every row was blank, so nothing is sent.
                if (TextUtils.isEmpty(customer)) {
                    Toast.makeText(this, "请填写客户信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Fields are set on the shared bean as each check passes. An early return leaves
                // earlier values in place, and the next save overwrites them.
                updateSinglelReserveTable.setBanquetCustomer(customer);
                String dinner_time = eat_time.getText().toString().trim();
                if (TextUtils.isEmpty(dinner_time)) {
                    Toast.makeText(this, "请选择用餐时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateSinglelReserveTable.setDinnerTime(dinner_time);
                String people_number = number_of_people.getText().toString().trim();
                if (TextUtils.isEmpty(people_number)) {
                    Toast.makeText(this, "请输入人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateSinglelReserveTable.setPeopleNumber(people_number);
                // The note is optional and may be sent empty.
                updateSinglelReserveTable.setMeno(mNote.getText().toString().trim());

                // The staff ids in the bean come from the spinner listeners, not from this
                // handler.
                UpdateSinglelReserveTable(updateSinglelReserveTable);

                break;
        }
    }

    /**
     * Requests the staff dropdown with "0" for the stored facilitator id. This service's code is
     * compared as a number, while the hotel-manage calls compare it as the string "200".
     */
    private void getPersonList() {
        ApiService.Companion.request(this, apiService -> apiService.getYdXsDropDown(SpUtils.getString(this, "facilitatorId", ""), "0"), (success, bean) -> {
            if (success) {
                if (bean.getMessage().getCode() == 200) {
                    bookingStaffList = new ArrayList<>();
                    bookingStaffList.clear();
                    // The field is replaced by the server list, and the listener reads this same
                    // field, so a spinner position indexes the list the adapter shows.
                    bookingStaffList = bean.getResult();
                    bookingStaffAdapter = new BookingStaffArrayAdapter(this,
                            R.layout.item_spinner_match,
                            R.layout.item_spinner_list,
                            bookingStaffList);
                    mBookingStaff.setAdapter(bookingStaffAdapter);
                    mBookingStaff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            PersonBean.ResultBean resultBean = bookingStaffList.get(position);
                            // Writes the chosen person's id into the shared update bean as the
                            // scheduled person.
                            updateSinglelReserveTable.setScheduledPeopleId(resultBean.getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Shows the server's own message when the code is not 200.
                    Toast.makeText(this, "" + bean.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            // The callback's result is unused; returning null satisfies the Kotlin function type
            // from Java.
            return null;
        });
    }

    private void getPersonList2() {
        // Same flow as getPersonList but with "1", and the selection fills the sale person id.
        ApiService.Companion.request(this, apiService -> apiService.getYdXsDropDown(SpUtils.getString(this, "facilitatorId", ""), "1"), (success, bean) -> {
            if (success) {
                if (bean.getMessage().getCode() == 200) {
                    salesRepresentativeList = new ArrayList<>();
                    salesRepresentativeList.clear();
                    salesRepresentativeList = bean.getResult();
                    salesRepresentativeAdapter = new BookingStaffArrayAdapter(this,
                            R.layout.item_spinner_match,
                            R.layout.item_spinner_list,
                            salesRepresentativeList);
                    mSalesRepresentative.setAdapter(salesRepresentativeAdapter);
                    mSalesRepresentative.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            PersonBean.ResultBean resultBean = salesRepresentativeList.get(position);
                            updateSinglelReserveTable.setSalePeopleId(resultBean.getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    Toast.makeText(this, "" + bean.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }

    /**
     * Loads the stored reservation. Any failure closes the screen, since there is nothing to edit
     * without it.
     */
    private void GetSinglelReserveInfo(String id) {
        ApiHotelManage.Companion.request(this, apiHotelManage -> apiHotelManage.getSinglelReserveInfo(id), (success, info) -> {
            if (success) {
                // Success fills the customer rows and text fields; the room name and date were
                // already set from the intent.
                if ("200".equals(info.getMessage().getCode())) {
                    setupView(info);
                } else {
                    Toast.makeText(this, "获取单间预定详情失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "获取单间预定详情失败", Toast.LENGTH_SHORT).show();
                finish();
            }
            return null;
        });
    }

    /**
     * Created in initView and shared by the spinner listeners and the save handler.
     */
    BeanUpdateSinglelReserveTable updateSinglelReserveTable;

    /**
     * Submits the bean. Only a "200" code closes the screen; on any failure the form stays open,
     * so the user can retry with the same bean.
     */
    private void UpdateSinglelReserveTable(BeanUpdateSinglelReserveTable beanUpdateSinglelReserveTable) {
        ApiHotelManage.Companion.request(this, apiHotelManage -> apiHotelManage.updateSinglelReserveTable(beanUpdateSinglelReserveTable), (success, message) -> {
            if (success) {
                if ("200".equals(message.getMessage().getCode())) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }

    /**
     * Binds one editable row per entry in signalRoomCustomerList. Text edits are written straight
     * back into the row's bean, so the save handler reads the list, not the views.
     */
    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_signal_room_customer, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            // The adapter position is read from the holder, so the list lookup uses the row's
            // current index.
            int layoutPosition = holder.getAdapterPosition();
            BeanSignalRoomCustomer beanSignalRoomCustomer = signalRoomCustomerList.get(layoutPosition);
            // The text is set before the watchers are added, so filling in stored values does not
            // fire the new watchers. Watchers from an earlier binding are removed first.
            if (holder.nameWatcher != null) {
                holder.name.removeTextChangedListener(holder.nameWatcher);
            }
            if (holder.phoneWatcher != null) {
                holder.phone.removeTextChangedListener(holder.phoneWatcher);
            }
            holder.name.setText(beanSignalRoomCustomer.getName());
            holder.phone.setText(beanSignalRoomCustomer.getPhone());
            // The watcher captures this binding's bean. Because the previous watcher was removed
            // above, a recycled holder never writes into the bean of the row it showed before.
            holder.name.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    beanSignalRoomCustomer.setName(String.valueOf(s));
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
                    beanSignalRoomCustomer.setPhone(String.valueOf(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return signalRoomCustomerList.size();
        }

        /**
         * Keeps the watchers it is given so the next binding can detach them before attaching new
         * ones.
         */
        class Holder extends RecyclerView.ViewHolder {
            private final EditText name;
            private final EditText phone;
            private TextWatcher nameWatcher;
            private TextWatcher phoneWatcher;

            public Holder(@NonNull View itemView) {
                super(itemView);
                name = (EditText) itemView.findViewById(R.id.name);
                phone = (EditText) itemView.findViewById(R.id.phone);
            }
        }
    }

    /**
     * Spinner adapter used for both staff lists. The first layout renders the closed spinner and
     * the second renders the dropdown rows, and both show the person's name in R.id.text.
     */
    private class BookingStaffArrayAdapter extends ArrayAdapter<PersonBean.ResultBean> {
        private LayoutInflater inflater;
        private int itemResourceId;
        private int resourceId;

        public BookingStaffArrayAdapter(Context context, int selectedId, int itemResourceId, List<PersonBean.ResultBean> list) {
            // The closed-spinner layout is also passed to ArrayAdapter, but the two overrides
            // below inflate their own views.
            super(context, selectedId, list);
            resourceId = selectedId;
            this.itemResourceId = itemResourceId;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NotNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PersonBean.ResultBean item = getItem(position);
            // Inflates a new view on every call instead of reusing convertView, with no parent
            // passed to the inflater.
            View view = inflater.inflate(resourceId, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(item.getName());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            PersonBean.ResultBean item = getItem(position);
            // Dropdown rows use the separate item layout but are filled the same way, from the
            // person's name.
            View view = inflater.inflate(itemResourceId, null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(item.getName());
            return view;
        }
    }
}
