/*
 * Shows one single-room reservation: the reservation id and room id from the launching Intent
 * drive a details request through ApiHotelManage, whose reply fills the text views and a customer
 * list. From this screen the user can phone a customer, open the edit screen, cancel the booking
 * after a confirm dialog, or move it to a deluxe room through a dialog that a room-list request
 * fills in. The customerList field feeds both the RecyclerView adapter and the call dialog. The
 * number field carries the chosen phone number across the permission round trip. ReserveTime,
 * taken from the details reply, is the date sent when asking for the room list.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.single;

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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.StringUtilKt;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.dialog.SureOrCancelDialogFragment;
import com.melmerix.weddingbusiness.model.BeanSignalReservel;
import com.melmerix.weddingbusiness.model.BeanSignalRoom;
import com.melmerix.weddingbusiness.model.DeluxeRoomDialog;
import com.melmerix.weddingbusiness.model.ResultSinglelReserveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 单间预定详情
 */
public class SignalRoomReservationDetailsActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back;
    private TextView room_name;
    private RecyclerView customer_recycle_view;
    private TextView date;
    private TextView time;
    private TextView number_of_people;
    private TextView scheduled_people_name;
    private TextView scheduled_people_phone;
    private TextView representative_name;
    private TextView representative_phone;
    private TextView note;
    private TextView edit;
    private TextView cancel_booking;
    private TextView to_deluxe_room;
    private TextView contact_customer;

    private CustomerAdapter adapter;

    /**
     * Raw customer entries in the "name,phone" form, one per ";"-separated part of the details
     * reply; the adapter and the call dialog both index into this same list.
     */
    private List<String> customerList;

    //请求打电话
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Phone number picked in the call dialog, kept in a field so onRequestPermissionsResult can
     * still dial it after the permission prompt returns.
     */
    private String number;
    private BeanSignalReservel beanSignalReservel;
    /**
     * Value of the "Type" extra, passed on to the edit screen and used as the room-list filter for
     * the deluxe room move.
     */
    private int type;
    private TextView tv_plant;
    private String id;
    private String roomId;

    /**
     * Assigned only when the details request succeeds, so it stays null until then.
     */
    private String ReserveTime;
    private DeluxeRoomDialog deluxeRoomDialog;
    private List<BeanSignalRoom> signalRoomList;
    private int receiptType;//收据类型

    private final String TAG = SignalRoomReservationDetailsActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_signal_room_reservation_details;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // If either id or RoomId is empty, the screen closes before any view or request is set up.
        id = getIntent().getStringExtra("id");
        roomId = getIntent().getStringExtra("RoomId");
        receiptType = getIntent().getIntExtra("ReceiptType", 0);

        beanSignalReservel = (BeanSignalReservel) getIntent().getSerializableExtra("beanSignalReservel");
        type = getIntent().getIntExtra("Type", 0);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }

        // The list must exist before initView() attaches the adapter, because getItemCount reads
        // it as soon as the RecyclerView lays out.
        customerList = new ArrayList<>();

        signalRoomList = new ArrayList<>();
        initView();

        setClickListener();

        // Runs last, because the reply callback calls setupView, which writes to the views and the
        // adapter bound just above.
        GetSinglelReserveInfo(id);


    }

    private void setupView(ResultSinglelReserveInfo resultSinglelReserveInfo) {

        room_name.setText(resultSinglelReserveInfo.getSingleName());

        // Clearing first means a repeated reply replaces the list rather than appending to it. For
        // example, "Li,139;Wang,138" becomes the entries "Li,139" and "Wang,138". An empty string
        // gives one empty entry.
        customerList.clear();
        String banquetCustomer = resultSinglelReserveInfo.getBanquetCustomer();
        String[] split = banquetCustomer.split(";");
        customerList.addAll(Arrays.asList(split));
        adapter.notifyDataSetChanged();

        date.setText(resultSinglelReserveInfo.getReserveTime());
        time.setText(resultSinglelReserveInfo.getDinnerTime());
        tv_plant.setText(resultSinglelReserveInfo.getSource());
        number_of_people.setText(resultSinglelReserveInfo.getPeopleNumber());
        scheduled_people_name.setText(resultSinglelReserveInfo.getScheduledPeopleName());
        scheduled_people_phone.setText(resultSinglelReserveInfo.getScheduledPeoplePhone());
        representative_name.setText(resultSinglelReserveInfo.getSalePeopleName());
        representative_phone.setText(resultSinglelReserveInfo.getSalePeoplePhone());
        note.setText(resultSinglelReserveInfo.getMeno());
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        cancel_booking.setOnClickListener(this);
        to_deluxe_room.setOnClickListener(this);
        contact_customer.setOnClickListener(this);
    }

    /**
     * Looks up every view and binds the adapter; the click listeners and setupView both depend on
     * these fields being set.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        room_name = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.room_name);
        tv_plant = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.tv_plant);
        customer_recycle_view = (RecyclerView) findViewById(com.melmerix.weddingbusiness.R.id.customer_recycle_view);
        customer_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        customer_recycle_view.setAdapter(adapter = new CustomerAdapter());
        date = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.date);
        time = (TextView) findViewById(com.necer.R.id.time);
        number_of_people = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.number_of_people);
        scheduled_people_name = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.scheduled_people_name);
        scheduled_people_phone = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.scheduled_people_phone);
        representative_name = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.representative_name);
        representative_phone = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.representative_phone);
        note = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.note);
        edit = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.edit);
        cancel_booking = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.cancel_booking);
        to_deluxe_room = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.to_deluxe_room);
        contact_customer = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.contact_customer);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();

                break;
            //联系客户
            case com.melmerix.weddingbusiness.R.id.contact_customer:
                // Each entry has the form "name,phone". Commas become spaces so the dialog shows
                // "A 123", and the number is read from the part after the comma of the entry.
                final String[] customerArr = new String[customerList.size()];
                for (int i = 0; i < customerList.size(); i++) {
                    customerArr[i] = customerList.get(i).replace(",", " ");
                }


                // Only the first entry is checked for a phone part. For example, an empty customer
                // string leaves customerArr[0] as "", which splits into one part and shows the
                // toast.
                if (customerArr.length == 0 || customerArr[0].split(" ").length < 2) {
                    Toast.makeText(this, "未获取到客户电话", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog opens with row 0 checked, and its item listener fires only when the
                // user picks a row, so the first customer's number is set here in advance.
                number = phoneOf(customerList.get(0));
                new AlertDialog.Builder(this)
                        .setTitle("选择客户")
                        .setSingleChoiceItems(customerArr,
                                0, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        number = phoneOf(customerList.get(i));
                                    }
                                })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Dials only when the number is all digits. For example,
                                // "139-1234" fails isDigitsOnly and the button just closes the
                                // dialog.
                                if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
                                    call(number);
                                }

                            }
                        })
                        .setNegativeButton("取消", null)

                        .create()
                        .show();

                break;
            //编辑
            case com.melmerix.weddingbusiness.R.id.edit:

                // Hands over the id, the displayed date as "localDate", the room id, the bean from
                // the launching Intent and Type. This screen then finishes, so going back does not
                // return to the old details.
                Intent intent = new Intent(SignalRoomReservationDetailsActivity.this, EditSignalBookingActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("localDate", date.getText().toString().trim());
                intent.putExtra("roomId", roomId);
                intent.putExtra("beanSignalReservel", beanSignalReservel);
                intent.putExtra("Type", type);
                startActivity(intent);

                finish();

                break;
            //取消预订
            case com.melmerix.weddingbusiness.R.id.cancel_booking:
                final SureOrCancelDialogFragment fragment = new SureOrCancelDialogFragment();

                // Dismisses the confirm dialog before sending the delete request. Any success or
                // failure toast then appears over this activity.
                fragment.setOnSureClickListener(() -> {
                    fragment.dismiss();
                    DeleteSinglelReserveTable();

                });

                fragment.show(getSupportFragmentManager(), "SureOrCancelDialogFragment");

                break;
            //划到豪华房
            case com.melmerix.weddingbusiness.R.id.to_deluxe_room:
                // The request goes out before the dialog below is built, and its callback passes
                // the room list into deluxeRoomDialog. It sends the current ReserveTime and type.
                GetHotelSingleRoomList_1(type, ReserveTime);

                deluxeRoomDialog = new DeluxeRoomDialog(SignalRoomReservationDetailsActivity.this);
                deluxeRoomDialog.setId(id);
                deluxeRoomDialog.setReceiptType(receiptType);
                deluxeRoomDialog.show();
                break;

            default:
        }

    }


    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.melmerix.weddingbusiness.R.layout.item_signal_room_detail_customer, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {

            // The holder's adapter position is used instead of the position parameter to index
            // customerList.
            int adapterPosition = holder.getAdapterPosition();
            String s = customerList.get(adapterPosition);
            // Splitting on "," drops trailing empty strings. So "Li," gives one part and clears
            // both views, while ",139" gives two parts, leaves the name text as it was and sets
            // the phone to "139".
            String[] s_arr = s.split(",");
            if (s_arr.length >= 2) {
                if (!TextUtils.isEmpty(s_arr[0])) {
                    holder.name.setText(s_arr[0]);
                }
                if (!TextUtils.isEmpty(s_arr[1])) {
                    holder.phone.setText(s_arr[1]);

                }
            }else {
                holder.name.setText("");
                holder.phone.setText("");
            }


        }

        @Override
        public int getItemCount() {
            // The row count always matches customerList, so notifyDataSetChanged after setupView
            // refills the list is enough to redraw it.
            return customerList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            private final TextView name;
            private final TextView phone;

            public Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(com.melmerix.im.R.id.name);
                phone = itemView.findViewById(com.melmerix.weddingbusiness.R.id.phone);

            }
        }
    }

    /**
     * 拨打电话的方法
     *
     * @param number 拨打的号码
     */
    public void call(String number) {
        // The dial intent starts only if CALL_PHONE is already granted. Otherwise this call
        // triggers the permission request and onRequestPermissionsResult dials.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        }
    }

    /**
     * Returns the text after the first comma, or "" when there is none. For example, "Li,139"
     * gives "139" and "Li" gives "".
     */
    private String phoneOf(String customer) {
        String[] fields = customer.split(",");
        return fields.length >= 2 ? fields[1] : "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only for this screen's request code with the first result granted. call() checks
        // the permission again, which now passes, and uses the number stored before the prompt.
        if (requestCode == REQUEST_CALL_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call(number);
        }
    }


    /**
     * Returns true when the permission is already held. Otherwise it starts the system request and
     * returns false, and the answer arrives later in onRequestPermissionsResult with the same
     * request code.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            flag = false;

        }
        return flag;
    }


    /**
     * The response code is compared as the string "200". Any other code, or a failed request,
     * shows a toast and closes the screen, so the details are never shown half-loaded.
     */
    private void GetSinglelReserveInfo(String lockID) {
        ApiHotelManage.Companion.request(this, service -> service.getSinglelReserveInfo(lockID),
                (isOk, resultSinglelReserveInfo) -> {
                    if (isOk) {
                        if ("200".equals(resultSinglelReserveInfo.getMessage().getCode())) {

                            // Saved before the views are filled, for the later room-list request.
                            ReserveTime = resultSinglelReserveInfo.getReserveTime();

                            setupView(resultSinglelReserveInfo);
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
     * 删除预订信息
     */

    private void DeleteSinglelReserveTable() {
        // Sends the reservation id together with the "userId" and "userName" preference values,
        // each defaulting to an empty string. Only a "200" reply closes the screen; every other
        // outcome leaves it open with a failure toast.
        ApiHotelManage.Companion.request(this, service -> service.deleteSinglelReserveTable(StringUtilKt.nonNull(id),
                StringUtilKt.nonNull(SpUtils.getString(this, "userId", "")),
                StringUtilKt.nonNull(SpUtils.getString(this, "userName", ""))),
                (isOk, resultMessage) -> {
                    if (isOk) {
                        if ("200".equals(resultMessage.getMessage().getCode())) {
                            Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();

                    }
                    return null;
                });
    }


    /**
     * Asks for the single rooms of the given type and date for the "facilitatorId" stored in
     * preferences. A reply whose code is not "200" changes nothing and shows no toast; only a
     * failed request shows "操作失败".
     */
    private void GetHotelSingleRoomList_1(int Type, String ReserveTime) {
        ApiHotelManage.Companion.request(this, service -> service.getHotelSingleRoomList_1
                        (Type, ReserveTime, SpUtils.getString(this, "facilitatorId", "")),
                (isOk, resultGetHotelSingleRoom) -> {
                    if (isOk) {
                        if ("200".equals(resultGetHotelSingleRoom.getMessage().getCode())) {


                            List<BeanSignalRoom> signalRoomBeans = resultGetHotelSingleRoom.getData();
                            // The same list instance is cleared, refilled and handed to the dialog
                            // each time, so the dialog always receives this activity's
                            // signalRoomList.
                            signalRoomList.clear();
                            signalRoomList.addAll(signalRoomBeans);
                            deluxeRoomDialog.setSignalRoomList(signalRoomList);

                        }
                    } else {
                        Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();

                    }
                    return null;
                });
    }

}
