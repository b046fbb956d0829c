/*
 * Builds the form that creates a banquet meal table, with a spinner of banquets passed in the
 * intent, name and price fields, and an editable list of dish rows. initView(Bundle) reads the
 * banquet list, seeds one empty dish row and copies the admin id and name from shared preferences
 * into createBanquetMealTable, the one request object every later step writes into. The spinner
 * sets its banquet id, and each row's ItemTextWatcher writes typed text into that row's BeanMeal.
 * The save click checks the name and price, joins the dish names into the menu and sends the
 * object through CreateBanquetMealTable, closing the screen on code "200".
 */
package com.melmerix.weddingbusiness.ui.activity.manager.meal;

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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.BeanCreateBanquetMealTable;
import com.melmerix.weddingbusiness.model.BeanMeal;
import com.melmerix.weddingbusiness.model.ResultMessage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class AddMealTableActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = AddMealTableActivity.class.getSimpleName();
    private TextView back;
    private TextView save_data;
    private Spinner banquetSpinner;
    private EditText name;
    private EditText price;
    private MealAdapter mAdapter;
    private RecyclerView recycle_view;
    private TextView add_meal;
    /**
     * A required intent extra. Without it the activity finishes before any view is built.
     */
    private ArrayList<BanquetBean> banquetList;
    private BanquetArrayAdapter banquetArrayAdapter;
    /**
     * Collects every field of the request over the screen's lifetime and is sent as it stands on
     * save.
     */
    private BeanCreateBanquetMealTable createBanquetMealTable;
    /**
     * Holds one BeanMeal per dish row and starts with a single empty row. The save loop reads this
     * list, which is also handed to the adapter with setNewData.
     */
    private List<BeanMeal> mealNameList;
    /**
     * Index of the banquet to preselect, from the banquetPos extra, 0 by default.
     */
    private int mBanquetPostion;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        banquetList = (ArrayList<BanquetBean>) getIntent().getSerializableExtra("banquetList");
        if (banquetList == null) {
            finish();
            // Returning right after finish skips initView and setClickListener, so no view field
            // is set and no listener is attached.
            return;
        }
        mBanquetPostion = getIntent().getIntExtra("banquetPos", 0);
        mealNameList = new ArrayList<>();
        mealNameList.add(new BeanMeal());
        createBanquetMealTable = new BeanCreateBanquetMealTable();
        final String userId = SpUtils.getString(this, "userId", "");
        final String userName = SpUtils.getString(this, "userName", "");
        createBanquetMealTable.setAdminId(userId);
        createBanquetMealTable.setAdminName(userName);
        // Defaults the banquet id to the first entry. The spinner listener replaces it when a
        // selection is reported, and an empty list leaves the id unset.
        if (banquetList.size() > 0) {
            final BanquetBean banquetBean = banquetList.get(0);
            createBanquetMealTable.setBanquetId(banquetBean.getBanquetID());
        }
        initView();
        setClickListener();

    }

    private void setClickListener() {
        back.setOnClickListener(this);
        save_data.setOnClickListener(this);
        add_meal.setOnClickListener(this);
    }

    /**
     * Binds BeanMeal rows to item_meal. Each holder gets one ItemTextWatcher when it is created,
     * and binding only retargets that watcher, so recycled rows never stack watchers.
     */
    private static class MealAdapter extends BaseQuickAdapter<BeanMeal, BaseViewHolder> {
        private MealAdapter() {
            super(R.layout.item_meal);
        }


        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
            EditText editText = baseViewHolder.getView(R.id.meal_name);
            ItemTextWatcher listener = new ItemTextWatcher();
            // The tag lets convert find this holder's watcher later without adding a second one.
            editText.setTag(listener);
            editText.addTextChangedListener(listener);
            return baseViewHolder;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanMeal item) {
            EditText editText = helper.getView(R.id.meal_name);
            Object tag = editText.getTag();
            // A missing watcher means the holder was not made by onCreateDefViewHolder. The throw
            // stops it from binding a row whose edits would be lost.
            if (tag instanceof ItemTextWatcher) {
                ItemTextWatcher listener = (ItemTextWatcher) tag;
                // Must run before setText below. setText fires afterTextChanged, and if the old
                // item were still set, the recycled watcher would copy this row's name into the
                // bean the holder showed before.
                listener.item = item;
            } else {
                throw new IllegalStateException("listener null");
            }

            // The watcher now points at item, so this echoes the name back into the same bean. A
            // null name shows as empty text and is stored back as an empty string.
            editText.setText(item.getMealName());
            // Sends taps on the row's delete view to the child click listener set in initView.
            helper.addOnClickListener(R.id.delete);
        }
    }

    /**
     * After each change, copies an edit text's contents into whichever BeanMeal it currently
     * points at. While item is null, edits are dropped.
     */
    static class ItemTextWatcher implements TextWatcher {

        BeanMeal item;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (item != null) {
                item.setMealName(s.toString());
            }
        }
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back);
        save_data = (TextView) findViewById(R.id.save_data);
        banquetSpinner = (Spinner) findViewById(R.id.spinner);
        // Uses two layouts, one for the closed spinner and one for dropdown rows. Each must hold a
        // TextView with id text.
        banquetArrayAdapter = new BanquetArrayAdapter(this, R.layout.item_spinner_match, R.layout.item_spinner_list, banquetList);
        banquetSpinner.setAdapter(banquetArrayAdapter);
        banquetSpinner.setSelection(mBanquetPostion);
        banquetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the request's banquet id in step with the spinner's choice.
                BanquetBean itemAtPosition = banquetList.get(position);
                createBanquetMealTable.setBanquetId(itemAtPosition.getBanquetID());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        name = (EditText) findViewById(R.id.name);
        price = (EditText) findViewById(R.id.price);
        add_meal = (TextView) findViewById(R.id.add_meal);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        recycle_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new MealAdapter();
        recycle_view.setAdapter(mAdapter);

        mAdapter.setNewData(mealNameList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        // Removes the row and its BeanMeal at the position the adapter reports for
                        // the tapped child.
                        mAdapter.remove(position);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_meal:
                // Appends an empty BeanMeal row, which the save loop skips until text is typed
                // into it.
                mAdapter.addData(new BeanMeal());
                break;
            case R.id.save_data:
                // Checks the name and then the price. The first empty one shows a toast and stops
                // the save, but fields set before it stay on the request.
                String mealName = name.getText().toString().trim();
                if (TextUtils.isEmpty(mealName)) {
                    Toast.makeText(this, "请输入菜名", Toast.LENGTH_SHORT).show();
                    return;
                }
                createBanquetMealTable.setName(mealName);

                String priceS = price.getText().toString().trim();
                if (TextUtils.isEmpty(priceS)) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores the price as the trimmed text typed in, for example " 88 " becomes "88".
                createBanquetMealTable.setPrice(priceS);


                // Joins the non-empty dish names with commas and drops the trailing comma. For
                // example, rows "A", "" and "B" give "A,B," and then "A,B". If every row is empty,
                // the menu is cleared.
                StringBuilder sb = new StringBuilder();
                for (BeanMeal meal : mealNameList) {
                    if (!TextUtils.isEmpty(meal.getMealName())) {
                        sb.append(meal.getMealName()).append(",");
                    }
                }
                String menu = sb.toString();
                if (!TextUtils.isEmpty(menu)) {
                    String substring = menu.substring(0, menu.length() - 1);
                    createBanquetMealTable.setMenu(substring);
                } else {
                    createBanquetMealTable.setMenu(null);
                }
                CreateBanquetMealTable(createBanquetMealTable);
                break;
        }
    }


    /**
     * Sends the request object. On code "200" it toasts and finishes, and a failed request shows a
     * failure toast and keeps the form open for another try.
     */
    private void CreateBanquetMealTable(final BeanCreateBanquetMealTable createBanquetMealTable) {
        ApiService.Companion.request(
                this,
                new Function1<ApiService, Observable<ResultMessage>>() {
                    @Override
                    public Observable<ResultMessage> invoke(ApiService apiService) {
                        return apiService.createBanquetMealTable(createBanquetMealTable);
                    }
                },
                new Function2<Boolean, ResultMessage, Unit>() {

                    @Override
                    public Unit invoke(Boolean isSuccess, ResultMessage result) {
                        if (isSuccess) {
                            String code = result.getMessage().getCode();
                            if ("200".equals(code)) {
                                Toast.makeText(AddMealTableActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(AddMealTableActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }
                        return null;
                    }
                }
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_meal_table;
    }


    /**
     * Shows each banquet's hall name, with separate layouts for the closed spinner and the
     * dropdown list.
     */
    private class BanquetArrayAdapter extends ArrayAdapter<BanquetBean> {

        private int resourceId;
        private LayoutInflater inflater;
        private int itemResourceId;

        public BanquetArrayAdapter(Context context, int resourceId, int itemResourceId, List<BanquetBean> objects) {
            super(context, resourceId, objects);
            this.resourceId = resourceId;
            this.itemResourceId = itemResourceId;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BanquetBean banquetBean = getItem(position);
            // Inflates a new view on every call instead of reusing convertView.
            View inflate = inflater.inflate(resourceId, null);
            TextView text = inflate.findViewById(R.id.text);
            text.setText(banquetBean.getBanquetHallName());
            return inflate;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            BanquetBean banquetBean = getItem(position);
            View inflate = inflater.inflate(itemResourceId, null);
            TextView text = inflate.findViewById(R.id.text);
            text.setText(banquetBean.getBanquetHallName());
            return inflate;
        }
    }
}
