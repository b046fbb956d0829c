/*
 * Screen for editing or deleting an existing single room, which arrives in the launching intent as
 * a serialized "beanSignalRoom". It copies the room's id and shelf state, plus the admin identity
 * from shared preferences, into an update request. It shows the current name, table counts and
 * shelf state in the form, and on save it checks the fields and sends the update through
 * ApiService. The delete button sends only the id and the admin identity. Either request closes
 * the screen when the server returns code "200"; otherwise a failure toast is shown and the form
 * stays open.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BeanAdminId;
import com.melmerix.weddingbusiness.model.BeanSignalRoom;
import com.melmerix.weddingbusiness.model.BeanUpdateSignalRoom;
import com.melmerix.weddingbusiness.model.ResultMessage;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

/**
 * 单间管理 编辑单间
 */
public class EditSignalRoomActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditSignalRoomActivity";

    private TextView back;

    private TextView saveSignalRoomData;

    private EditText signalRoomName;

    private EditText signalRoomMin;

    private EditText signalRoomMax;

    /**
     * Shelf switch: checked corresponds to shelfType 0, and unchecked corresponds to 1.
     */
    private Switch shelf;

    private TextView delete;

    /**
     * Update request that lasts across clicks. Its id, admin fields and shelf type are set at
     * start and by the switch, while the name and counts are written on each save.
     */
    private BeanUpdateSignalRoom updateSignalRoom;

    /**
     * Room received from the intent, used only to seed the request and the form.
     */
    private BeanSignalRoom beanSignalRoom;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        beanSignalRoom = (BeanSignalRoom) getIntent().getSerializableExtra("beanSignalRoom");
        // Without a room there is nothing to edit, so the screen closes before any view or request
        // setup.
        if (beanSignalRoom == null) {
            finish();
            return;
        }
        updateSignalRoom = new BeanUpdateSignalRoom();
        String userId = SpUtils.getString(this, "userId", "");
        String userName = SpUtils.getString(this, "userName", "");

        updateSignalRoom.setId(beanSignalRoom.getId());
        updateSignalRoom.setAdminId(userId);
        updateSignalRoom.setAdminName(userName);
        // Shelf type must be copied before initView, which reads it back from the request to set
        // the switch. A room with shelfType 0 starts with the switch on, and any other value
        // starts it off.
        updateSignalRoom.setShelfType(beanSignalRoom.getShelfType());

        initView();
        setClickListener();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_signal_roon;
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        saveSignalRoomData.setOnClickListener(this);
        // The listener is attached after initView has called setChecked, so the initial state does
        // not pass through this callback.
        shelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on writes 0 and turning it off writes 1. For example, turning
                // it off for a room loaded with 0 sends 1 on the next save. The change goes to the
                // server only when save is pressed.
                updateSignalRoom.setShelfType(b ? 0 : 1);
            }
        });
        delete.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView)findViewById(com.fenvario.wx.library.R.id.back);
        saveSignalRoomData = (TextView)findViewById(R.id.save_signal_room_data);
        signalRoomName = (EditText)findViewById(R.id.signal_room_name);
        signalRoomName.setText(beanSignalRoom.getBanquetName());
        signalRoomMin = (EditText)findViewById(R.id.signal_room_min);
        // Counts are shown as decimal text, so an unchanged form saves the same values.
        signalRoomMin.setText(String.valueOf(beanSignalRoom.getMinTableNumber()));
        signalRoomMax = (EditText)findViewById(R.id.signal_room_max);
        signalRoomMax.setText(String.valueOf(beanSignalRoom.getMaxTableNumber()));
        shelf = (Switch)findViewById(R.id.shelf);
        shelf.setChecked(updateSignalRoom.getShelfType() == 0 ? true : false);
        delete = (TextView)findViewById(R.id.delete);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.fenvario.wx.library.R.id.back) {
            finish();

        } else if (i == R.id.save_signal_room_data) {
            // Same checks as when adding: name, min, max in order. Whitespace-only input counts as
            // empty, and the first empty field stops the save.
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

            updateSignalRoom.setBanquetName(roomName);
            updateSignalRoom.setMinTableNumber(Integer.valueOf(min));
            updateSignalRoom.setMaxTableNumber(Integer.valueOf(max));

            UpdateHotelSingleRoom(updateSignalRoom);
        } else if (i == R.id.delete) {
            // The delete request copies only the id and admin identity from the update request, so
            // unsaved edits in the form are not sent and do not block deletion.
            BeanAdminId beanAdminId = new BeanAdminId();
            beanAdminId.setId(updateSignalRoom.getId());
            beanAdminId.setAdminId(updateSignalRoom.getAdminId());
            beanAdminId.setAdminName(updateSignalRoom.getAdminName());
            DeleteHotelSingleRoom(beanAdminId);
        }
    }
    /**
     * Sends the update through ApiService.Companion.request. The second function gets the call
     * outcome and the server result when the call completes.
     */
    private void UpdateHotelSingleRoom(BeanUpdateSignalRoom updateSignalRoom) {
        ApiService.Companion.request(this, new Function1<ApiService, Observable<ResultMessage>>() {
            @Override
            public Observable<ResultMessage> invoke(ApiService apiService) {
                return apiService.updateHotelSingleRoom(updateSignalRoom);
            }
        }, new Function2<Boolean, ResultMessage, Unit>() {
            @Override
            public Unit invoke(Boolean isok, ResultMessage resultMessage) {
                if (isok) {
                    // Closes only when the call succeeded and the code is "200".
                    if ("200".equals(resultMessage.getMessage().getCode())) {
                        Toast.makeText(EditSignalRoomActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditSignalRoomActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditSignalRoomActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });
    }

    private void DeleteHotelSingleRoom(BeanAdminId beanAdminId) {
        ApiService.Companion.request(this, new Function1<ApiService, Observable<ResultMessage>>() {
            @Override
            public Observable<ResultMessage> invoke(ApiService apiService) {
                return apiService.deleteHotelSingleRoom(beanAdminId);
            }
        }, new Function2<Boolean, ResultMessage, Unit>() {
            @Override
            public Unit invoke(Boolean isok, ResultMessage resultMessage) {
                // Same outcome rule as the update: success closes the screen, and failure keeps it
                // open so the user can retry.
                if (isok) {
                    if ("200".equals(resultMessage.getMessage().getCode())) {
                        Toast.makeText(EditSignalRoomActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditSignalRoomActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditSignalRoomActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });
    }


}
