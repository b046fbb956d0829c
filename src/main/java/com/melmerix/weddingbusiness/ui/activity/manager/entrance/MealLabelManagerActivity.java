/*
 * Lists the meal packages of a banquet hall chosen from a spinner and opens screens to add, edit
 * or view them. onCreate creates the two backing lists, then initView and setClickListener, and
 * then requests the halls for the facilitatorId stored in SpUtils. When the halls arrive they fill
 * the spinner. Its selection callback stores banquetBean and requests that hall's meal table into
 * banquetMealList, which MealTableAdapter reads directly. onResume and pull-to-refresh repeat the
 * request for the selected hall, and every response stops the refresh indicator.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.StringUtilKt;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.BeanBanquetMeal;
import com.melmerix.weddingbusiness.ui.activity.manager.meal.AddMealTableActivity;
import com.melmerix.weddingbusiness.ui.activity.manager.meal.EditMealTableActivity;
import com.melmerix.weddingbusiness.ui.activity.manager.meal.MealLabelDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MealLabelManagerActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "MealLabelManagerActivity";
    /**
     * The same ArrayList instance is given to BanquetArrayAdapter and passed whole to
     * AddMealTableActivity. It is refilled in place and never replaced, so the spinner keeps
     * seeing it.
     */
    private ArrayList<BanquetBean> banquetList;
    /**
     * Null until the spinner first reports a selection. onResume, refresh and the edit button all
     * read it.
     */
    private BanquetBean banquetBean;
    /**
     * MealTableAdapter reads this list directly for its count and rows. GetBanquetMealTable clears
     * and refills it in place before notifying.
     */
    private List<BeanBanquetMeal> banquetMealList;
    private RecyclerView recyclerView;
    private MealTableAdapter adapter;
    private ImageView back;
    private Spinner banquetSpinner;
    private BanquetArrayAdapter banquetArrayAdapter;
    /**
     * Index of the last selected hall, 0 before any selection. It is sent with the hall list so
     * the add screen can start on the same hall.
     */
    private int mBanquetPostion;
    private TextView addMealLabel;
    private SwipeRefreshLayout fresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banquetList = new ArrayList<>();
        banquetMealList = new ArrayList<>();
        initView();
        setClickListener();
        getBanquetHallList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the table again for the selected hall, so changes made in the add or edit
        // screens appear on return. Before any hall is selected nothing is requested.
        if (banquetBean != null){
            GetBanquetMealTable(banquetBean.getBanquetID());
        }
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        addMealLabel.setOnClickListener(this);

    }

    /**
     * Only builds views and adapters. The spinner gets banquetList while it is still empty, and no
     * data arrives until getBanquetHallList responds.
     */
    private void initView() {
        back = findViewById(R.id.back);
        banquetSpinner = (Spinner) findViewById(com.melmerix.weddingbusiness.R.id.banquet_spinner);

        banquetArrayAdapter = new BanquetArrayAdapter(this,com.melmerix.weddingbusiness.R.layout.item_spinner_banquet_match,com.melmerix.weddingbusiness.R.layout.item_spinner_banquet_list,banquetList);
        banquetSpinner.setAdapter(banquetArrayAdapter);
        banquetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mBanquetPostion=position;
                banquetBean = banquetList.get(position);
                // A new selection replaces banquetBean and requests that hall's meal table. The
                // list changes only after the response arrives.
                GetBanquetMealTable(banquetBean.getBanquetID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        fresh = findViewById(com.melmerix.weddingbusiness.R.id.load_recycler_fresh);
        fresh.setColorSchemeResources(com.melmerix.weddingbusiness.R.color.colorAccent);
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The setRefreshing(true) call is posted, so it runs after this callback returns
                // and before stopLoad's posted call on the same queue.
                fresh.post(new Runnable() {
                    @Override
                    public void run() {
                        fresh.setRefreshing(true);
                    }
                });
                refresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(com.melmerix.weddingbusiness.R.id.meal_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MealTableAdapter();
        recyclerView.setAdapter(adapter);

        addMealLabel = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.add_meal_label);
    }

    private void refresh() {
        // With no hall selected there is nothing to load. The indicator is stopped right away so
        // it does not keep spinning.
        if (banquetBean == null) {
            stopLoad();
            return;
        }
        GetBanquetMealTable(banquetBean.getBanquetID());
    }

    public void stopLoad() {
        // The stop is only queued when the indicator is showing. Posting keeps it after any
        // pending setRefreshing(true) from the refresh listener.
        if (fresh.isRefreshing()){
            fresh.post(new Runnable() {
                @Override
                public void run() {
                    fresh.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_meal_manager;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case com.melmerix.weddingbusiness.R.id.add_meal_label:
                Intent intent = new Intent(this, AddMealTableActivity.class);
                // banquetList goes as a Serializable extra, together with the selected index, so
                // the add screen can list all halls.
                intent.putExtra("banquetList",banquetList);
                intent.putExtra("banquetPos",mBanquetPostion);
                startActivity(intent);
                break;
        }


    }

    private void getBanquetHallList(){
        // Falls back to an empty string when no facilitatorId was stored, and the request is still
        // sent with it.
        String facilitatorId = SpUtils.getString(this, "facilitatorId","");
        ApiHotelManage.Companion.request(this,service->service.getBanquetHallList(facilitatorId),(isSuccess,result)->{
            if (isSuccess){
                // The code is compared as the string "200", and any other code shows the server's
                // inform text. Putting the literal first means a null code goes to the else
                // branch.
                if ("200".equals(result.getMessage().getCode())) {
                    banquetList.clear();
                    // Refilling in place and then notifying updates the spinner. Its selection
                    // callback is the only place that loads a meal table.
                    banquetList.addAll(result.getData());
                    banquetArrayAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, result.getMessage().getInform() +"", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(MealLabelManagerActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }
            // The request callback must return a value, and nothing reads it.
            return null;
        });
    }

    private void GetBanquetMealTable(String banquetId){
        ApiHotelManage.Companion.request(this,service->service.getBanquetMealTable(StringUtilKt.nonNull(banquetId)),(isSuccess,result)->{
            // The indicator stops whether or not the request succeeds.
            stopLoad();
            if (isSuccess){
                if ("200".equals(result.getMessage().getCode())) {
                    List<BeanBanquetMeal> data = result.getData();
                    banquetMealList.clear();
                    // clear plus addAll keeps the list instance that the adapter holds, so
                    // notifyDataSetChanged shows the new rows.
                    banquetMealList.addAll(data);
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(this, result.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(MealLabelManagerActivity.this, "网络请求错误", Toast.LENGTH_SHORT).show();
            }

            return null;
        });

    }

    private class MealTableAdapter extends RecyclerView.Adapter<MealTableAdapter.Holder>{

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.melmerix.weddingbusiness.R.layout.item_meal_lable, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            int adapterPosition = holder.getAdapterPosition();
            // The click listeners below capture this row's banquetMeal, so they open the entry
            // that was shown when the row was last bound.
            BeanBanquetMeal banquetMeal = banquetMealList.get(adapterPosition);
            holder.meal_name.setText(banquetMeal.getName());
            holder.meal_label_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MealLabelManagerActivity.this, EditMealTableActivity.class);
                    intent.putExtra("id",banquetMeal.getId());
                    // The edit screen receives the meal id and the currently selected hall, not a
                    // hall stored on the meal itself.
                    intent.putExtra("banquetBean",banquetBean);
                    startActivity(intent);
                }
            });
            holder.money.setText(banquetMeal.getPrice());
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MealLabelManagerActivity.this, MealLabelDetailActivity.class);
                    intent.putExtra("id",banquetMeal.getId());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return banquetMealList.size();
        }

        class Holder extends RecyclerView.ViewHolder{

            private final TextView meal_name;
            private final TextView meal_label_edit;
            private final TextView money;
            private final TextView detail;

            public Holder(@NonNull View itemView) {
                super(itemView);
                meal_name = itemView.findViewById(com.melmerix.weddingbusiness.R.id.meal_name);
                meal_label_edit = itemView.findViewById(com.melmerix.weddingbusiness.R.id.meal_label_edit);
                money = itemView.findViewById(com.melmerix.weddingbusiness.R.id.money);
                detail = itemView.findViewById(com.melmerix.weddingbusiness.R.id.detail);
            }
        }
    }

    /**
     * Spinner adapter with two layouts: resourceId for the closed spinner and itemResourceId for
     * the dropdown rows. Both layouts must contain a TextView with id text.
     */
    private class BanquetArrayAdapter extends ArrayAdapter<BanquetBean> {

        private int resourceId;
        private int itemResourceId;
        private LayoutInflater inflater;

        public BanquetArrayAdapter(Context context, int resource, int itemResource, List<BanquetBean> objects) {
            super(context, resource, objects);
            resourceId = resource;
            itemResourceId = itemResource;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BanquetBean banquet = getItem(position);
            // A new view is inflated on every call and convertView is not reused. Each view shows
            // only the hall name.
            View view = inflater.inflate(resourceId,null);
            TextView textView = (TextView)view.findViewById(com.melmerix.weddingbusiness.R.id.text);
            textView.setText(banquet.getBanquetHallName());

            return view;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            BanquetBean banquet = getItem(position);
            View view = inflater.inflate(itemResourceId,null);
            TextView textView = (TextView)view.findViewById(com.melmerix.weddingbusiness.R.id.text);
            textView.setText(banquet.getBanquetHallName());
            return view;
        }

    }
}
