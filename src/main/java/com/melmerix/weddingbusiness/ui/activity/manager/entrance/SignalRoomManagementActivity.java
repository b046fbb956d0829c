/*
 * Lists the signal rooms of the facilitator whose id is stored in shared preferences, with
 * pull-to-refresh and buttons to add or edit a room. initView sets up the views and an adapter
 * over an empty signalRoomList. onResume and the refresh gesture both call getHotelSingleRoomList,
 * whose callback refills that list in place and notifies SignalRoomAdapter. The adapter reads
 * signalRoomList directly, so every change to it must be followed by a notify call. Because
 * loading runs in onResume, the list is fetched again each time the add or edit screen returns
 * here.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BeanSignalRoom;
import com.melmerix.weddingbusiness.model.ResultSingleRoomList;
import com.melmerix.weddingbusiness.ui.activity.manager.room.AddSignalRoomActivity;
import com.melmerix.weddingbusiness.ui.activity.manager.room.EditSignalRoomActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class SignalRoomManagementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SignalRoomManagementActivity";
    private ImageView back;
    private SwipeRefreshLayout fresh;
    private RecyclerView recycleView;
    private TextView addCell;
    /**
     * Backs the adapter. It is created empty before the views are built, so getItemCount returns 0
     * on first layout, and only the request callback refills it.
     */
    private List<BeanSignalRoom> signalRoomList;
    private SignalRoomAdapter adapter;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        signalRoomList = new ArrayList<>();
        initView();
        setClickListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and after returning from the add or edit screens, so rows changed
        // there appear without a manual refresh.
        getHotelSingleRoomList();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        addCell.setOnClickListener(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        fresh = (SwipeRefreshLayout) findViewById(R.id.load_recycler_fresh);
        fresh.setColorSchemeResources(R.color.colorAccent);
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on through post, queued on the view's message queue; stopLoad
                // turns it off the same way.
                fresh.post(new Runnable() {
                    @Override
                    public void run() {
                        fresh.setRefreshing(true);
                    }
                });
                refresh();
            }
        });

        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new SignalRoomAdapter();
        recycleView.setAdapter(adapter);
        addCell = (TextView) findViewById(R.id.add_cell);
    }

    private void refresh() {
        getHotelSingleRoomList();
    }


    /**
     * Hides the spinner only while it is showing. Both result branches of the request call it, so
     * a response of either kind ends the refresh.
     */
    public void stopLoad() {
        if (fresh.isRefreshing()) {
            fresh.post(new Runnable() {
                @Override
                public void run() {
                    fresh.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_cell:
                Intent intent = new Intent(this, AddSignalRoomActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    /**
     * Renders each BeanSignalRoom from the outer signalRoomList with the activity's inflater and
     * keeps no data of its own.
     */
    class SignalRoomAdapter extends RecyclerView.Adapter<SignalRoomAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_signal_room_list, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Captures the bound bean as final, so the edit click opens the room this row showed
            // when it was bound.
            final int pos = holder.getAdapterPosition();
            final BeanSignalRoom beanSignalRoom = signalRoomList.get(pos);
            holder.name.setText(beanSignalRoom.getBanquetName());
            // Formats the minimum and then the maximum table number, for example 10 and 30 give
            // 容纳10-30人. Locale.CHINA keeps the digit format the same on every device locale.
            holder.maximum_capacity.setText(String.format(Locale.CHINA, "容纳%d-%d人", beanSignalRoom.getMinTableNumber(), beanSignalRoom.getMaxTableNumber()));
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SignalRoomManagementActivity.this, EditSignalRoomActivity.class);
                    // This putExtra overload compiles only because BeanSignalRoom is Serializable
                    // or Parcelable. The edit screen receives the room under the key
                    // beanSignalRoom.
                    intent.putExtra("beanSignalRoom", beanSignalRoom);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return signalRoomList.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            private final TextView name;
            private final TextView maximum_capacity;
            private final ImageView edit;

            public Holder(@NonNull View itemView) {
                super(itemView);
                edit = (ImageView) itemView.findViewById(R.id.edit);
                name = (TextView) itemView.findViewById(R.id.name);
                maximum_capacity = (TextView) itemView.findViewById(R.id.maximum_capacity);
            }
        }
    }


    private void getHotelSingleRoomList() {
        // Read on each call, so a changed facilitator id takes effect on the next resume or
        // refresh.
        final String facilitatorId = SpUtils.getString(this, "facilitatorId", "");
        // The first function builds the call from the service; the second receives a success flag
        // and the parsed result.
        ApiService.Companion.request(
                this,
                new Function1<ApiService, Observable<ResultSingleRoomList>>() {
                    @Override
                    public Observable<ResultSingleRoomList> invoke(ApiService apiService) {
                        return apiService.getHotelSingleRoomList(facilitatorId);
                    }
                },
                new Function2<Boolean, ResultSingleRoomList, Unit>() {
                    @Override
                    public Unit invoke(Boolean isSuccess, ResultSingleRoomList result) {
                        if (isSuccess) {
                            // Stops the spinner before the code check, so a server-side error also
                            // ends the refresh.
                            stopLoad();
                            String code = result.getMessage().getCode();
                            // Only code "200" updates the rows. Any other code keeps the old rows
                            // and toasts the server's inform text.
                            if ("200".equals(code)) {
                                List<BeanSignalRoom> list = result.getData();
                                // Clears and refills in place rather than assigning a new list,
                                // since the adapter reads this same field.
                                signalRoomList.clear();
                                signalRoomList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(SignalRoomManagementActivity.this, "" + result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            stopLoad();
                        }
                        return null;
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cell_management;
    }
}
