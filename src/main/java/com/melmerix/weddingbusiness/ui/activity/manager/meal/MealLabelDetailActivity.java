/*
 * Shows a read-only view of one banquet meal table fetched by the intent's "id": its name, its
 * price and one list row per dish. initView wires the views and an inner adapter, then requests
 * the record. On a "200" response setupView refills the shared menuList that the adapter reads,
 * then tells the adapter to redraw.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.meal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.base.BaseActivity;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.ResultBanquetMealMenu;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class MealLabelDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = MealLabelDetailActivity.class.getSimpleName();
    private ImageView back;
    private TextView name;
    private TextView price;
    private RecyclerView recycler;
    private MealAdapter adapter;
    /**
     * Backing list shared with MealAdapter. It is cleared and refilled in place, so the adapter
     * always reads this same instance.
     */
    private List<String> menuList;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        back = (ImageView) findViewById(R.id.back);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter = new MealAdapter());

        // The id is passed to the request unchecked, unlike the edit screen, which closes when it
        // is empty.
        String id = getIntent().getStringExtra("id");
        menuList = new ArrayList<>();
        setClickListener();
        GetBanquetlMealMenu(id);
    }

    private void setClickListener() {
        back.setOnClickListener(this);
    }

    private void setupView(ResultBanquetMealMenu resultBanquetMealMenu) {
        name.setText(resultBanquetMealMenu.getName());
        price.setText(resultBanquetMealMenu.getPrice());
        String menu = resultBanquetMealMenu.getMenu();
        // Old entries are cleared first, so a repeated load replaces the list instead of appending
        // to it.
        menuList.clear();
        if (!TextUtils.isEmpty(menu)) {
            // Both branches give the same result for text without a comma, since split returns the
            // whole string then. Unlike the edit screen, empty segments are kept: "a,,b" gives
            // three rows with the middle one blank.
            if (menu.contains(",")) {
                String[] split = menu.split(",");
                menuList.addAll(Arrays.asList(split));
            } else {
                menuList.add(menu);
            }
        }
        // A full refresh is needed because the list content was replaced without any per-item
        // notification.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meal_label_detail;
    }

    class MealAdapter extends RecyclerView.Adapter<MealAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_yan_info_layout, parent, false);

            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The row text is read from menuList at the holder's adapter position.
            int adapterPosition = holder.getAdapterPosition();
            String menu = menuList.get(adapterPosition);
            // Empty entries, such as the middle of "a,,b", show a fixed placeholder instead of a
            // blank row.
            holder.name.setText(TextUtils.isEmpty(menu) ? "无" : menu);
        }

        @Override
        public int getItemCount() {
            return menuList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            private final TextView name;

            public Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
            }
        }
    }

    private void GetBanquetlMealMenu(String id) {
        ApiService.Companion.request(this, new Function1<ApiService, Observable<ResultBanquetMealMenu>>() {
            @Override
            public Observable<ResultBanquetMealMenu> invoke(ApiService databaseApi) {
                return databaseApi.getBanquetlMealMenu(id);
            }
        }, new Function2<Boolean, ResultBanquetMealMenu, Unit>() {
            @Override
            public Unit invoke(Boolean success, ResultBanquetMealMenu resultBanquetMealMenu) {
                // Only a successful call with code "200" fills the views, and any other code
                // leaves them as they are. A failed call shows the message's inform text.
                if (success) {
                    if ("200".equals(resultBanquetMealMenu.getMessage().getCode())) {
                        setupView(resultBanquetMealMenu);
                    }
                } else {
                    Toast.makeText(MealLabelDetailActivity.this, resultBanquetMealMenu.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });

    }
}
