/*
 * Shows a dialog that lists rooms with checkboxes, lets the user keep one of them checked, and on
 * OK sends a request to turn an order into a single booking in that room. Before OK, callers set
 * the order id and receipt type with setId/setReceiptType and supply rooms through
 * setSignalRoomList, which copies them into unchecked DeluxeRoom entries and asks mHandler to
 * refresh the list. The adapter and the OK handler share deluxeRoomList: tapping a checkbox
 * rewrites the checked flag of every entry, and OK copies the checked entry into deluxe. A
 * successful reply shows a confirmation whose button dismisses the dialog and finishes the hosting
 * activity; any other outcome shows a failure toast.
 */
package com.melmerix.weddingbusiness.model;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.StringUtilKt;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择豪华包间，转为单场预定
 */
public class DeluxeRoomDialog extends AlertDialog {

    private final String TAG = DeluxeRoomDialog.class.getSimpleName();

    private Context context;

    /**
     * Created in every constructor, so it is never null; it is read by the adapter and by the OK
     * handler.
     */
    private List<DeluxeRoom> deluxeRoomList;

    /**
     * Order id sent as the first argument of turnSinglelReserve; receiptType is passed through
     * unchanged. Both come only from their setters.
     */
    private String Id;
    private int receiptType;

    /**
     * The room picked on OK; while it is null the OK handler returns without sending anything.
     */
    private DeluxeRoom deluxe = null;

    /**
     * Assigned in onCreate; both mHandler and the checkbox listener call notifyDataSetChanged on
     * it.
     */
    private DeluxeRoomAdapter adapter;

    public DeluxeRoomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        deluxeRoomList = new ArrayList<>();
    }

    public DeluxeRoomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        deluxeRoomList = new ArrayList<>();
    }

    public DeluxeRoomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        deluxeRoomList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose_deluxe_room);

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop does not break, so the last checked entry would win; the checkbox
                // listener normally leaves exactly one entry checked.
                for (DeluxeRoom room : deluxeRoomList) {
                    if (room.isChecked()) {
                        deluxe = room;
                    }
                }

                // No room is checked yet, so OK does nothing and the dialog stays open.
                if (deluxe == null) {
                    return;
                }

                //转为单场预定
                TurnSinglelReserve();

            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter is created here, so the adapter field is set only once onCreate has run.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter = new DeluxeRoomAdapter());
    }

    public void setSignalRoomList(List<BeanSignalRoom> signalRoomList) {
        // Clearing first means a repeated call replaces the list instead of adding to it; an empty
        // input leaves no rows.
        deluxeRoomList.clear();

        for (BeanSignalRoom room : signalRoomList) {
            deluxeRoomList.add(new DeluxeRoom(room.getId(), room.getBanquetName(), room.getMinTableNumber(), room.getMaxTableNumber(), false));
        }

        // The refresh goes through mHandler with what 0; any other what value dismisses the dialog
        // instead.
        mHandler.sendEmptyMessage(0);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                adapter.notifyDataSetChanged();
            } else {
                dismiss();
            }
        }
    };

    public void setId(String id) {
        Id = id;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    private void TurnSinglelReserve() {
        // Requires the Context passed to the constructor to be a BaseActivity; with any other
        // Context this cast throws ClassCastException when OK is pressed.
        BaseActivity context = (BaseActivity) this.context;
        // Sends the order Id, the chosen room's id, receiptType, and the saved userId and
        // userName; each of the last two is read from SpUtils with "" as the default and passed
        // through nonNull.
        ApiHotelManage.Companion.request(context,
                manage -> manage.turnSinglelReserve(Id, deluxe.getId(), receiptType, StringUtilKt.nonNull(SpUtils.getString(getContext(), "userId", "")), StringUtilKt.nonNull(SpUtils.getString(getContext(), "userName", ""))),
                (aBoolean, baseResultBean) -> {
                    // A false flag and a message code other than "200" both end in the same
                    // failure toast; only the success path closes anything.
                    if (aBoolean) {
                        if ("200".equals(baseResultBean.getMessage().getCode())) {
                            // The confirmation names the chosen room; its button closes this
                            // dialog and finishes the hosting activity.
                            new AlertDialog.Builder(DeluxeRoomDialog.this.context).setMessage("该订单已成功转到" + deluxe.getBanquetName()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DeluxeRoomDialog.this.dismiss();
                                    DeluxeRoomDialog.this.dismiss();
                                    context.finish();
                                }
                            }).create().show();
                        } else {
                            Toast.makeText(DeluxeRoomDialog.this.context, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DeluxeRoomDialog.this.context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                    // Returning null satisfies the callback's return type.
                    return null;
                });
    }

    class DeluxeRoomAdapter extends RecyclerView.Adapter<DeluxeRoomAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.item_deluxe_room, viewGroup, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Looks up the room by the holder's adapter position rather than by the position
            // argument.
            int index = holder.getAdapterPosition();

            final DeluxeRoom deluxeRoom = deluxeRoomList.get(index);

            holder.name.setText(deluxeRoom.getBanquetName());
            // For example, min 10 and max 20 give "10-20人"; Locale.CHINA fixes how the digits are
            // formatted.
            holder.capacity.setText(String.format(Locale.CHINA, "%d-%d人", deluxeRoom.getMinTableNumber(), deluxeRoom.getMaxTableNumber()));
            holder.check_box.setChecked(deluxeRoom.isChecked());
            holder.check_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Matching by id checks the tapped room and unchecks every other one; rooms
                    // that share an id would all end up checked together.
                    for (DeluxeRoom room : deluxeRoomList) {
                        if (!room.getId().equals(deluxeRoom.getId())) {
                            room.setChecked(false);
                        } else {
                            room.setChecked(true);
                        }
                    }

                    // A full refresh redraws every row, so each checkbox matches its room's flag
                    // again.
                    adapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows deluxeRoomList, so an empty list shows no rows.
            return deluxeRoomList.size();
        }

        /**
         * Caches the name, capacity and checkbox views of one row, so binding does not look them
         * up again.
         */
        class Holder extends RecyclerView.ViewHolder {

            private final TextView name;
            private final TextView capacity;
            private final CheckBox check_box;

            public Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(com.melmerix.im.R.id.name);
                capacity = itemView.findViewById(R.id.capacity);
                check_box = itemView.findViewById(R.id.check_box);
            }
        }
    }
}
