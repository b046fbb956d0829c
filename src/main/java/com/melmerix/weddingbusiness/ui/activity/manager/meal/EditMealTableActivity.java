/*
 * Loads one banquet meal table by the intent's "id", lets the user edit its name, price and dish
 * list, and saves or deletes it through ApiService. initView checks the intent extras, seeds the
 * shared updateBanquetMealMenu bean with admin info, then fetches the record. The fetch callback
 * copies the server fields into that bean and calls setupView, which splits the comma-joined menu
 * into editable rows. Each row's ItemTextWatcher writes typed text back into its BeanMeal. On
 * save, onClick reads those BeanMeals, joins them into the bean's menu and sends the bean.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.meal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.melmerix.weddingbusiness.model.BeanDeleteBanquetMealTable;
import com.melmerix.weddingbusiness.model.BeanMeal;
import com.melmerix.weddingbusiness.model.BeanUpdateBanquetMealMenu;
import com.melmerix.weddingbusiness.model.ResultBanquetMealMenu;

import io.reactivex.Observable;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class EditMealTableActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = EditMealTableActivity.class.getSimpleName();
    private TextView back;
    private TextView save_data;
    private TextView banquetSpinner;
    private EditText name;
    private EditText price;
    private TextView add_meal;
    private RecyclerView recycle_view;
    private MealAdapter mAdapter;
    private BanquetBean banquetBean;
    private String id;

    /**
     * Request body shared by the whole screen: admin fields are set in initView, id, name, price
     * and menu come from the fetch, and save overwrites name, price and menu before sending it.
     */
    private BeanUpdateBanquetMealMenu updateBanquetMealMenu;
    private TextView delete;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        id = getIntent().getStringExtra("id");
        banquetBean = (BanquetBean) getIntent().getSerializableExtra("banquetBean");
        // Both extras are required: later code dereferences banquetBean and sends id, so the
        // screen closes at once without either, and the return skips the network call.
        if (banquetBean == null || TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        updateBanquetMealMenu = new BeanUpdateBanquetMealMenu();

        // Missing preferences fall back to "", so the admin fields are empty strings rather than
        // null.
        String userId = SpUtils.getString(this,"userId","");
        String userName = SpUtils.getString(this,"userName","");
        updateBanquetMealMenu.setAdminId(userId);
        updateBanquetMealMenu.setAdminName(userName);
        // View lookup must run before setClickListener, which dereferences the found views, and
        // before the fetch whose callback fills them.
        initView();
        setClickListener();
        GetBanquetlMealMenu(id);
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        save_data.setOnClickListener(this);
        add_meal.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back);
        save_data = (TextView) findViewById(R.id.save_data);
        banquetSpinner = (TextView) findViewById(R.id.banquetSpinner);
        name = (EditText) findViewById(R.id.name);
        price = (EditText) findViewById(R.id.price);
        add_meal = (TextView) findViewById(R.id.add_meal);
        recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
        recycle_view.setHasFixedSize(true);
        recycle_view.setLayoutManager(new LinearLayoutManager(this));
        recycle_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new MealAdapter();
        recycle_view.setAdapter(mAdapter);
        delete = (TextView) findViewById(R.id.delete);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a row's delete view is registered as a child click in MealAdapter.convert,
                // so this removes that row from the adapter data; the removed dish is left out of
                // the next save.
                if (view.getId() == R.id.delete) {
                    mAdapter.remove(position);
                }
            }
        });
    }

    private void setupView() {
        banquetSpinner.setText(banquetBean.getBanquetHallName());
        name.setText(updateBanquetMealMenu.getName());
        price.setText(updateBanquetMealMenu.getPrice());
        ArrayList<BeanMeal> list;
        // Empty segments are skipped, so "a,,b" gives two rows, and "," yields no rows at all
        // because split drops trailing empty strings.
        String menu = updateBanquetMealMenu.getMenu();
        if (!TextUtils.isEmpty(menu)) {
            String[] split = menu.split(",");
            list = new ArrayList<>(split.length);
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(new BeanMeal(s));
                }
            }
        } else {
            // With no saved menu, one blank row is shown so the user has an input field to start
            // with.
            list = new ArrayList<>(1);
            list.add(new BeanMeal());
        }
        mAdapter.setNewData(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save_data:
                // Validation stops at the first empty field. The name is stored on the bean before
                // the price is checked, so a rejected save can still leave the new name on the
                // bean.
                String nameStr = name.getText().toString().trim();
                if (TextUtils.isEmpty(nameStr)) {
                    Toast.makeText(this, "请输入菜名", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateBanquetMealMenu.setName(nameStr);
                String priceStr = price.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr)) {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                updateBanquetMealMenu.setPrice(priceStr);

                StringBuilder menu = new StringBuilder();
                // The adapter data holds the live BeanMeals updated by ItemTextWatcher, so typed
                // but unbound text is already here. Blank rows are skipped: rows "a", "", "b"
                // build "a,b,".
                for (BeanMeal beanMeal : mAdapter.getData()) {
                    if (!TextUtils.isEmpty(beanMeal.getMealName())) {
                        menu.append(beanMeal.getMealName());
                        menu.append(",");
                    }
                }
                String menuStr = menu.toString();
                if (!TextUtils.isEmpty(menuStr)) {
                    // drop the trailing comma
                    updateBanquetMealMenu.setMenu(menuStr.substring(0, menuStr.length() - 1));
                } else {
                    // An all-blank list is sent as an empty string, not null.
                    updateBanquetMealMenu.setMenu("");
                }

                UpdateBanquetMealTable(updateBanquetMealMenu);

                break;
            case R.id.add_meal:
                mAdapter.addData(new BeanMeal());
                break;
            case R.id.delete:
                // The delete request is built fresh from preferences and the intent's banquet and
                // id, not from updateBanquetMealMenu.
                String userId = SpUtils.getString(this,"userId","");
                String userName = SpUtils.getString(this,"userName","");

                BeanDeleteBanquetMealTable table = new BeanDeleteBanquetMealTable();
                table.setAdminId(userId);
                table.setAdminName(userName);
                table.setBanquetId(banquetBean.getBanquetID());
                table.setId(id);

                DeleteBanquetMealTable(table);
                break;
        }
    }

    private void UpdateBanquetMealTable(BeanUpdateBanquetMealMenu menu) {
        // The screen closes only when the call succeeds and the message code is "200". A
        // successful call with any other code shows nothing and keeps the screen open, and only a
        // failed call shows the error toast.
        ApiService.Companion.request(this, it -> it.updateBanquetMealTable(menu), (isSuccess, it) -> {
            if (isSuccess) {
                if ("200".equals(it.getMessage().getCode())) {
                    Toast.makeText(EditMealTableActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(EditMealTableActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        });

    }

    private void DeleteBanquetMealTable(BeanDeleteBanquetMealTable menu) {
        // Same outcome rules as the update call: finish on success with code "200", a toast on
        // failure, and nothing otherwise.
        ApiService.Companion.request(this, it -> it.deleteBanquetMealTable(menu), (isSuccess, it) -> {
            if (isSuccess) {
                if ("200".equals(it.getMessage().getCode())) {
                    Toast.makeText(EditMealTableActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(EditMealTableActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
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
                if (success) {
                    if ("200".equals(resultBanquetMealMenu.getMessage().getCode())) {
                        // The server id is copied onto the bean so a later save targets this
                        // record. setupView then reads name, price and menu back from the bean,
                        // not from the response.
                        updateBanquetMealMenu.setId(resultBanquetMealMenu.getId());
                        updateBanquetMealMenu.setName(resultBanquetMealMenu.getName());
                        updateBanquetMealMenu.setPrice(resultBanquetMealMenu.getPrice());
                        updateBanquetMealMenu.setMenu(resultBanquetMealMenu.getMenu());
                        setupView();
                    }
                } else {
                    // On failure the toast text is the inform field of the response's message.
                    Toast.makeText(EditMealTableActivity.this, resultBanquetMealMenu.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_meal_table;
    }

    /**
     * One watcher per view holder. Its item is repointed on every bind, so edits always land in
     * the BeanMeal currently shown by that row.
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
            // item is null between holder creation and the first bind, and text changes in that
            // window are ignored.
            if (item != null) {
                item.setMealName(s.toString());
            }
        }
    }

    private static class MealAdapter extends BaseQuickAdapter<BeanMeal, BaseViewHolder> {

        private MealAdapter() {
            super(R.layout.item_meal);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

            // The watcher is attached once, when the holder is created, and kept in the EditText's
            // tag. Adding it in convert instead would stack a new listener on every rebind.
            BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);

            EditText editText = holder.getView(R.id.meal_name);
            ItemTextWatcher tag = new ItemTextWatcher();
            editText.setTag(tag);
            editText.addTextChangedListener(tag);
            return holder;
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanMeal item) {
            EditText editText = helper.getView(R.id.meal_name);
            Object tag = editText.getTag();
            // The item must be swapped before setText below. setText fires afterTextChanged, so
            // doing it the other way would write the new row's text into the previously bound
            // BeanMeal.
            if (tag instanceof ItemTextWatcher) {
                ((ItemTextWatcher) tag).item = item;
            } else {
                // Reached only if the holder was not created through onCreateDefViewHolder above.
                throw new IllegalStateException("listener null");
            }
            editText.setText(item.getMealName());
            helper.addOnClickListener(R.id.delete);
        }
    }
}
