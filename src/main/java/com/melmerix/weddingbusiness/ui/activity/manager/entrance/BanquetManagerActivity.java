/*
 * Lists the facilitator's banquet halls and links each one to its detail and edit screens, plus a
 * screen for adding a new hall. The list is fetched from the hotel-management API in onResume, so
 * it reloads on first display and on every return from those screens, and again on
 * pull-to-refresh. Each response replaces the contents of banquetList, which the inner adapter
 * reads directly for its count and rows. stopLoad hides the refresh indicator after every
 * response, whether it succeeds or fails.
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

import com.bumptech.glide.Glide;
import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.ui.activity.manager.banquet.AddBanquetActivity;
import com.melmerix.weddingbusiness.ui.activity.manager.banquet.BanquetDetailActivity;
import com.melmerix.weddingbusiness.ui.activity.manager.banquet.EditorBanquetActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 宴会厅管理
 */
public class BanquetManagerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BanquetManagerActivity";
    private ImageView back;
    private SwipeRefreshLayout fresh;
    private RecyclerView recycleView;
    private BanquetHallListAdapter adapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place, never reassigned, so the
     * adapter always sees the current rows.
     */
    private List<BanquetBean> banquetList;
    private TextView addBanquet;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Created before initView so the adapter set up there never reads a null list.
        banquetList = new ArrayList<>();
        initView();
        setClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so halls added or edited in the screens started from here appear
        // once the user comes back.
        getBanquetHallList();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        addBanquet.setOnClickListener(this);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        fresh = (SwipeRefreshLayout) findViewById(com.melmerix.weddingbusiness.R.id.load_recycler_fresh);
        fresh.setColorSchemeResources(com.melmerix.weddingbusiness.R.color.colorAccent);
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posting setRefreshing(true) keeps the indicator on while the request runs;
                // refresh then starts the same fetch that onResume uses.
                fresh.post(new Runnable() {
                    @Override
                    public void run() {
                        fresh.setRefreshing(true);
                    }
                });
                refresh();
            }
        });
        recycleView = (RecyclerView) findViewById(com.melmerix.weddingbusiness.R.id.recycler_view);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new BanquetHallListAdapter());
        recycleView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        addBanquet = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.add_banquet);
    }

    private void refresh() {
        getBanquetHallList();
    }

    /**
     * Only a visible indicator is turned off, so a fetch started by onResume, with no pull
     * gesture, leaves it untouched.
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
            case R.id.back:
                finish();
                break;
            case com.melmerix.weddingbusiness.R.id.add_banquet:
                startActivity(new Intent(this, AddBanquetActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_banquet_manager;
    }

    class BanquetHallListAdapter extends RecyclerView.Adapter<BanquetHallListAdapter.Holder>{

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.melmerix.weddingbusiness.R.layout.item_banquet_list,parent,false);
            Holder holder = new Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Reads the holder's current adapter position rather than the passed-in one; the
            // listeners below capture the bean for that position at bind time.
            int adapterPosition = holder.getAdapterPosition();
            BanquetBean banquetBean = banquetList.get(adapterPosition);
            Glide.with(BanquetManagerActivity.this).load(banquetBean.getHotelLogo()).into(holder.image);
            holder.name.setText(banquetBean.getBanquetHallName());
            // Acreage and height use %s, so any value type prints as is; e.g. 300 and 6 give "面积
            // 300m² | 层高 6米".
            holder.property.setText(String.format("面积 %sm² | 层高 %s米", banquetBean.getAcreage(),banquetBean.getHeight()));
            // %d needs getMaxTableCount to return an integer type, or String.format throws while
            // binding; e.g. 30 gives "最多容纳30桌".
            holder.table_numbers.setText(String.format(Locale.CHINA,"最多容纳%d桌",banquetBean.getMaxTableCount()));
            holder.banquet_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BanquetManagerActivity.this,EditorBanquetActivity.class);
                    // The edit screen receives the whole bean, so BanquetBean must be Serializable
                    // or Parcelable for this putExtra call.
                    intent.putExtra("banquetBean",banquetBean);
                    startActivity(intent);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BanquetManagerActivity.this,BanquetDetailActivity.class);
                    // The detail screen receives only the hall id, under the key id.
                    intent.putExtra("id",banquetBean.getBanquetID());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return banquetList.size();
        }

        /**
         * Caches the row's view lookups once per inflated view, so binding only sets values.
         */
        class Holder extends RecyclerView.ViewHolder{

            private final ImageView image;
            private final TextView name;
            private final TextView property;
            private final TextView table_numbers;
            private final ImageView banquet_edit;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(com.melmerix.weddingbusiness.R.id.image);
                name = itemView.findViewById(com.melmerix.im.R.id.name);
                property = itemView.findViewById(com.melmerix.weddingbusiness.R.id.property);
                table_numbers = itemView.findViewById(com.melmerix.weddingbusiness.R.id.table_numbers);
                banquet_edit = itemView.findViewById(com.melmerix.weddingbusiness.R.id.banquet_edit);
            }
        }
    }

    private void getBanquetHallList() {
        String facilitatorId = SpUtils.getString(this,"facilitatorId","");
        // The first lambda picks the API call; the second receives whether the request went
        // through and the parsed result.
        ApiHotelManage.Companion.request(this,api -> api.getBanquetHallList(facilitatorId), (isSuccess, banquetHallListResultMessage) -> {
            if(isSuccess){
                // stopLoad runs before the code check, so the indicator also stops when the server
                // reports an error.
                stopLoad();
                if("200".equals(banquetHallListResultMessage.getMessage().getCode())){
                    // Clearing before addAll replaces the rows instead of appending duplicates on
                    // each resume or refresh.
                    banquetList.clear();
                    banquetList.addAll(banquetHallListResultMessage.getData());
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(BanquetManagerActivity.this,""+banquetHallListResultMessage.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(BanquetManagerActivity.this,"网络请求错误",Toast.LENGTH_SHORT).show();
                stopLoad();
            }
            // Returning null satisfies the callback's return type.
            return null;
        });
    }
}
