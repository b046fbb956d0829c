/*
 * Shows one banquet hall reservation passed in by intent, loads its full detail from the
 * hotel-management API and fills labels and a customer list from it. initView(Bundle) reads the
 * extras, wires views and listeners, then requests the detail; the response callback stores the
 * detail and calls setupView, which splits the customer string into customerList for the inner
 * adapter to render. Edit hands the loaded detail and date to the editing screen, cancel confirms
 * through a dialog before calling the delete endpoint, and contact lets the user pick a customer
 * whose phone opens the dialer. The field number carries the chosen phone across the permission
 * request so the permission callback can retry the call.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.StringUtilKt;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.dialog.SureOrCancelDialogFragment;
import com.melmerix.weddingbusiness.model.BeanBanquetReserve;
import com.melmerix.weddingbusiness.model.ResultBanquetReservatDetail;
import com.necer.entity.NDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class BanquetReservationDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    /**
     * Reservation summary from the launching intent; only its id is used here, for both the detail
     * fetch and the delete request.
     */
    private BeanBanquetReserve banquetReserve;
    /**
     * Stays null until a fetch succeeds with code "200"; the edit button does nothing while it is
     * null.
     */
    private ResultBanquetReservatDetail banquetReservatDetail;
    private TextView mBanquetName;
    private RecyclerView mCustomerRecycleView;
    private TextView date;
    private TextView time;
    private TextView mealLabel;
    private TextView tableNumbers;
    private TextView deposit;
    private TextView scheduledPeopleName;
    private TextView scheduledPeoplePhone;
    private TextView representativeName;
    private TextView representativePhone;
    private TextView note;
    private TextView cancelBooking;
    private TextView edit;
    private TextView contactCustomer;
    /**
     * Passed on unchanged to the edit screen; nothing here reads it.
     */
    private NDate nDate;
    /**
     * One entry per customer in "type,name,phone" form, shared by the adapter and the contact
     * dialog.
     */
    private List<String> customerList;
    private CustomerAdapter adapter;
    /**
     * Last phone chosen in the contact dialog, kept as a field so onRequestPermissionsResult can
     * dial it after the user grants permission.
     */
    private String number;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        banquetReserve = (BeanBanquetReserve) getIntent().getSerializableExtra("banquetReserve");
        nDate = (NDate) getIntent().getSerializableExtra("date");
        // Both extras are required; finishing before any view lookup lets the rest of the class
        // treat them as non-null.
        if (banquetReserve == null ||nDate == null) {
            finish();
            return;
        }

        // Created before initView attaches the adapter, because the adapter's getItemCount reads
        // this list.
        customerList = new ArrayList<>();

        // Must run before setClickListener, which uses the view fields assigned here.
        initView();
        setClickListener();
        // The result arrives later through a callback, so the screen first shows the layout's
        // default text.
        getBanquetlReserveInfo(banquetReserve.getId());

    }

    private void setClickListener() {
        back.setOnClickListener(this);
        nameCard.setOnClickListener(this);
        cancelBooking.setOnClickListener(this);
        edit.setOnClickListener(this);
        contactCustomer.setOnClickListener(this);
    }

    private CardView nameCard;

    private void initView() {
        back = findViewById(com.fenvario.wx.library.R.id.back);
        mBanquetName = findViewById(R.id.banquetName);
        nameCard = findViewById(R.id.name_card);
        mCustomerRecycleView = findViewById(R.id.customerRecycleView);

        mCustomerRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mCustomerRecycleView.setAdapter(adapter = new CustomerAdapter());

        date = findViewById(R.id.date);
        time = findViewById(com.necer.R.id.time);
        mealLabel = findViewById(R.id.mealLabel);
        tableNumbers = findViewById(R.id.tableNumbers);
        deposit = findViewById(R.id.deposit);
        scheduledPeopleName = findViewById(R.id.scheduledPeopleName);
        scheduledPeoplePhone = findViewById(R.id.scheduledPeoplePhone);
        representativeName = findViewById(R.id.representativeName);
        representativePhone = findViewById(R.id.representativePhone);
        note = findViewById(R.id.note);
        cancelBooking = findViewById(R.id.cancelBooking);
        edit = findViewById(R.id.edit);
        contactCustomer = findViewById(R.id.contactCustomer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.fenvario.wx.library.R.id.back:
                finish();
                break;
            case R.id.cancelBooking:
                SureOrCancelDialogFragment dialogFragment = new SureOrCancelDialogFragment();
                // The dialog is dismissed before the delete request starts; the request's own
                // callback reports the outcome.
                dialogFragment.setOnSureClickListener(() -> {
                    dialogFragment.dismiss();
                    deleteBanquetlReserve();
                });
                dialogFragment.show(getSupportFragmentManager(), "SureOrCancelDialogFragment");
                break;
            case R.id.edit:
                if (banquetReservatDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, EditBanquetBookingActivity.class);
                intent.putExtra("banquetReservatDetail", banquetReservatDetail);
                intent.putExtra("date", nDate);
                startActivity(intent);
                // Closing this screen after starting the editor means going back from the editor
                // does not return to this detail view.
                finish();
                break;
            case R.id.contactCustomer:
                // The list is empty until a detail has loaded, so no dialog appears before then.
                if (customerList.isEmpty()) {
                    break;
                }
                String[] strings = new String[customerList.size()];
                for (int i = 0; i < customerList.size(); i++) {
                    String customer = customerList.get(i);
                    // Commas become spaces for display, e.g. "type,name,123" is listed as "type
                    // name 123".
                    strings[i] = customer.replace(",", " ");
                }

                // The phone is the third comma-separated field of each entry. This presets the
                // number to match item 0, which the dialog shows as
                // checked, so confirming without tapping dials the first customer.
                number = phoneOf(customerList.get(0));
                new AlertDialog.Builder(this)
                        .setTitle("选择客户")
                        .setSingleChoiceItems(strings,0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes strings, built in the same order as customerList,
                                // so it picks the matching entry.
                                number = phoneOf(customerList.get(which));
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a number made up entirely of digits is dialed; a phone with
                                // spaces, a plus sign or dashes is dropped without a message.
                                if (TextUtils.isDigitsOnly(number)){
                                    call(number);
                                }
                            }
                        })
                        .setNegativeButton("取消",null)
                        .create()
                        .show();
                break;
        }
    }

    /**
     * The -1 limit keeps trailing empty fields; "a,b,123" gives "123", while "a,b" has only two
     * fields and gives "".
     */
    private String phoneOf(String customer) {
        String[] fields = customer.split(",", -1);
        return fields.length > 2 ? fields[2] : "";
    }

    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call. If
     * permission is missing, the request is sent and dialing resumes in onRequestPermissionsResult
     * with the stored number.
     */
    public void call(String number) {
        boolean hasPermission = checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION);
        if (hasPermission) {
            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(call);
        }
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts the system
     * request and returns false, with the answer arriving in onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 没有权限。
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // A denial shows a toast and stops; otherwise call runs again with the stored number
            // and checks the permission once more.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            // 获取到权限后的操作。
            call(number);
        }
    }

    /**
     * The callback returns null because the request helper expects a function with no result
     * value. A transport success alone is not enough: the body's message code must be "200", and
     * any failure shows a toast and closes the screen, since there is nothing to display.
     */
    private void getBanquetlReserveInfo(String reserveId) {
        ApiHotelManage.Companion.request(this,
                api -> api.getBanquetlReserveInfo(StringUtilKt.nonNull(reserveId)),
                (isSuccess, data) -> {
                    if (isSuccess) {
                        if ("200".equals(data.getMessage().getCode())) {
                            banquetReservatDetail = data;
                            setupView(banquetReservatDetail);
                        } else {
                            Toast.makeText(this, "获取宴会厅预定信息失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(this, "获取宴会厅预定信息失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    return null;
                }
        );
    }

    /**
     * Sends the reservation id together with the user id and name read from shared preferences,
     * which default to empty. On success the screen closes; on failure it stays open so the user
     * can try again.
     */
    private void deleteBanquetlReserve() {
        ApiHotelManage.Companion.request(
                this,
                api -> api.deleteBanquetlReserve(
                        StringUtilKt.nonNull(banquetReserve.getId()),
                        StringUtilKt.nonNull(SpUtils.getString(this, "userId", "")),
                        StringUtilKt.nonNull(SpUtils.getString(this, "userName", "")))
                ,
                (isSuccess, data) -> {
                    if (isSuccess) {
                        if ("200".equals(data.getMessage().getCode())) {
                            Toast.makeText(this, "取消预订成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(this, "取消预订失败", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this, "取消预订失败", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }


    /**
     * Customers are separated by ";", so "x,y,1;x,z,2" yields two entries. addAll appends without
     * clearing, and notifyDataSetChanged makes the adapter redraw from the updated list.
     */
    private void setupView(ResultBanquetReservatDetail banquetReservatDetail) {
        mBanquetName.setText(banquetReservatDetail.getBanquetName());
        String[] single = banquetReservatDetail.getBanquetCustomer().split(";");
        customerList.addAll(Arrays.asList(single));
        adapter.notifyDataSetChanged();
        // The date is shown only when reserveTime splits into exactly three dash-separated parts,
        // e.g. "a-b-c" fills year, month and day; otherwise the label keeps its layout text.
        String[] date = banquetReservatDetail.getReserveTime().split("-");
        if (date.length == 3) {
            this.date.setText(String.format("%s年%s月%s日", date[0], date[1], date[2]));
        }
        time.setText(banquetReservatDetail.getDinnerTime());
        mealLabel.setText(String.format("%s %s元/桌", banquetReservatDetail.getMealName(), banquetReservatDetail.getMealPrice()));
        // A fixed locale keeps the table count's digit formatting the same whatever the device
        // locale.
        tableNumbers.setText(String.format(Locale.CHINA, "%d桌", banquetReservatDetail.getTableNumber()));
        // Any value other than 1 is shown as unpaid, and the earnest amount is ignored.
        if (banquetReservatDetail.getEarnestType() == 1) {  // 1支付
            deposit.setText(String.format("已付 %s元", banquetReservatDetail.getEarnestMoney()));
        } else {
            deposit.setText("未支付");
        }

        scheduledPeopleName.setText(banquetReservatDetail.getScheduledPeopleName());
        scheduledPeoplePhone.setText(banquetReservatDetail.getScheduledPeoplePhone());
        representativeName.setText(banquetReservatDetail.getRepresentativeName());
        representativePhone.setText(banquetReservatDetail.getRepresentativePhone());
        String meno = banquetReservatDetail.getMeno();
        // A null or empty memo shows a placeholder instead of a blank line.
        if (!TextUtils.isEmpty(meno)) {
            note.setText(meno);
        } else {
            note.setText("无");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_banquet_reservation_details;
    }

    /**
     * Reads the activity's customerList directly rather than keeping its own copy, so the list's
     * contents decide what the rows show.
     */
    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_banquet_detail_customer, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The holder's current adapter position replaces the position argument before indexing
            // customerList.
            position = holder.getAdapterPosition();
            String customer = customerList.get(position);
            // Splitting with -1 keeps empty fields so the indexes stay fixed; an empty field skips
            // setText and leaves whatever text that view already holds.
            String[] single = customer.split(",", -1);
            if (!TextUtils.isEmpty(single[0])) {
                holder.type.setText(single[0]);
            }
            if (!TextUtils.isEmpty(single[1])) {
                holder.name.setText(single[1]);
            }
            if (!TextUtils.isEmpty(single[2])) {
                holder.phone.setText(single[2]);
            }
        }

        @Override
        public int getItemCount() {
            return customerList.size();
        }

        /**
         * Caches the three text views of one customer row so binding does not repeat findViewById.
         */
        class Holder extends RecyclerView.ViewHolder {
            private final TextView type;
            private final TextView name;
            private final TextView phone;

            public Holder(@NonNull View itemView) {
                super(itemView);

                type = itemView.findViewById(R.id.type);
                name = itemView.findViewById(com.melmerix.im.R.id.name);
                phone = itemView.findViewById(R.id.phone);
            }
        }
    }
}
