/*
 * Screen for adding a single banquet room. It fills a create request with the facilitator and
 * admin identity read from shared preferences, checks three text fields on save, and sends the
 * request through ApiService. The activity closes when the server answers with code "200". Any
 * other answer, or a failed call, leaves the form open and shows a failure toast.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BeanCreateSignalRoom;
import com.melmerix.weddingbusiness.model.ResultMessage;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 单间管理 添加单间
 */
public class AddSignalRoomActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddSignalRoomActivity";

    private TextView back;

    private TextView saveSignalRoomData;

    private EditText signalRoomName;

    private EditText signalRoomMin;

    private EditText signalRoomMax;

    /**
     * Create request built once in onCreate. Its identity fields are set there, and the name and
     * table counts are overwritten on each save, so a retry after a failure resends the same
     * identity with the latest form values.
     */
    private BeanCreateSignalRoom createSignalRoom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSignalRoom = new BeanCreateSignalRoom();
        // Missing preference entries fall back to empty strings, which are sent as they are in the
        // request.
        String factorId = SpUtils.getString(this, "facilitatorId", "");
        String userId = SpUtils.getString(this, "userId", "");
        String userName = SpUtils.getString(this, "userName", "");
        createSignalRoom.setFacilitatorId(factorId);
        createSignalRoom.setAdminId(userId);
        createSignalRoom.setAdminName(userName);
        // Views are looked up before listeners are attached, since setClickListener uses the
        // fields that initView fills.
        initView();
        setClickListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_signal_room;
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        saveSignalRoomData.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView)findViewById(com.fenvario.wx.library.R.id.back);
        saveSignalRoomData = (TextView)findViewById(R.id.save_signal_room_data);
        signalRoomName = (EditText)findViewById(R.id.signal_room_name);
        signalRoomMin = (EditText)findViewById(R.id.signal_room_min);
        signalRoomMax = (EditText)findViewById(R.id.signal_room_max);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.fenvario.wx.library.R.id.back) {
            finish();

        } else if (i == R.id.save_signal_room_data) {
            // Fields are checked in the order name, min, max. Trim makes whitespace-only input
            // count as empty, and the first empty field shows its prompt and stops the save.
            String roomName = signalRoomName.getText().toString().trim();
            if (TextUtils.isEmpty(roomName)) {
                Toast.makeText(this, "请输入单间名称", Toast.LENGTH_SHORT).show();
                return;
            }

            String min = signalRoomMin.getText().toString().trim();
            if (TextUtils.isEmpty(min)) {
                Toast.makeText(this, "请输入 最小 容纳人数", Toast.LENGTH_SHORT).show();
                return;
            }

            String max = signalRoomMax.getText().toString().trim();
            if (TextUtils.isEmpty(max)) {
                Toast.makeText(this, "请输入 最大 容纳人数", Toast.LENGTH_SHORT).show();
                return;
            }

            // The capacity entries become the request's min and max table numbers; for example,
            // "8" and "12" become 8 and 12.
            createSignalRoom.setBanquetName(roomName);
            createSignalRoom.setMinTableNumber(Integer.valueOf(min));
            createSignalRoom.setMaxTableNumber(Integer.valueOf(max));

            createHotelSingleRoom(createSignalRoom);
        }
    }

    /**
     * Sends the request through ApiService.Companion.request. The first function picks the API
     * call, and the second receives whether the call succeeded together with the server result.
     */
    private void createHotelSingleRoom(BeanCreateSignalRoom createSignalRoom) {
        ApiService.Companion.request(this, new Function1<ApiService, Observable<ResultMessage>>() {
            @Override
            public Observable<ResultMessage> invoke(ApiService apiService) {
                return apiService.createHotelSingleRoom(createSignalRoom);
            }
        }, new Function2<Boolean, ResultMessage, Unit>() {
            @Override
            public Unit invoke(Boolean isok, ResultMessage resultMessage) {
                if (isok) {
                    // Success needs both a completed call and a message code of "200". Only then
                    // does the screen close; otherwise the user can correct the form and submit
                    // again.
                    if ("200".equals(resultMessage.getMessage().getCode())){
                        Toast.makeText(AddSignalRoomActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddSignalRoomActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddSignalRoomActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });

    }
}
