/*
 * Edits one hotel staff member: it changes the name, phone and role, or deletes the record. The
 * person and their current role arrive as serializable intent extras. The stored admin id and name
 * are copied into an update request bean. The role spinner is filled from a role-list request, and
 * its selection writes the role id into that same bean. Save checks the text fields and sends the
 * bean. Delete sends only the person's id. Both close the screen once the server returns code 200.
 */
package com.melmerix.weddingbusiness.ui.activity.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BeanHotelPersonnel;
import com.melmerix.weddingbusiness.model.BeanUpdateHotelPersonnel;
import com.melmerix.weddingbusiness.model.RoleBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class EditPersonnelActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditPersonnelActivity";
    private TextView back;
    private TextView saveData;
    private Spinner type;
    private EditText name;
    private EditText phone;
    private TextView delete;
    /**
     * The adapter is built over this same list, so getIdentity refills it in place and then
     * notifies the adapter rather than replacing the list.
     */
    private ArrayList<RoleBean.DataBean> identityBeanList;
    private PersonnelArrayAdapter arrayAdapter;
    private BeanHotelPersonnel personnel;
    /**
     * The request body is built up over time: admin and person ids in initView, the role id from
     * the spinner listener, and name and phone on save.
     */
    private BeanUpdateHotelPersonnel updateHotelPersonnel;
    /**
     * Holds the person's current role. Its id picks which spinner entry is selected once the role
     * list loads.
     */
    private RoleBean.DataBean identityBean;
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        identityBeanList = new ArrayList<>();
        // Each missing extra shows a toast and finishes; the return keeps the rest of setup from
        // dereferencing the null bean.
        personnel = (BeanHotelPersonnel) getIntent().getSerializableExtra("personnel");
        if (personnel == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        identityBean = (RoleBean.DataBean) getIntent().getSerializableExtra("identityBean");
        if(identityBean == null){
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String userId = SpUtils.getString(this, "userId", "");
        String userName = SpUtils.getString(this, "userName", "");
        updateHotelPersonnel = new BeanUpdateHotelPersonnel();
        updateHotelPersonnel.setAdminId(userId);
        updateHotelPersonnel.setAdminName(userName);
        updateHotelPersonnel.setId(personnel.getId());
        // The views must be bound before the listeners are attached and before getIdentity, whose
        // callback touches the spinner and adapter.
        initView();
        setClickListener();
        getIdentity();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        saveData.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    private void initView() {
        back = findViewById(R.id.back);
        saveData = findViewById(com.melmerix.weddingbusiness.R.id.save_data);
        type = findViewById(com.melmerix.weddingbusiness.R.id.type);
        arrayAdapter = new PersonnelArrayAdapter(this,
                com.melmerix.weddingbusiness.R.layout.item_spinner_match, com.melmerix.weddingbusiness.R.layout.item_spinner_list,
                identityBeanList);
        type.setAdapter(arrayAdapter);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the only place the role id is written. If no spinner selection ever
                // happens, the update is sent with whatever identityId the bean already has.
                updateHotelPersonnel.setIdentityId(identityBeanList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        name = findViewById(com.melmerix.im.R.id.name);
        name.setText(personnel.getName());
        phone = findViewById(com.melmerix.weddingbusiness.R.id.phone);
        phone.setText(personnel.getPhone());
        delete = findViewById(com.melmerix.weddingbusiness.R.id.delete);
    }
    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_edit_personnel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.melmerix.weddingbusiness.R.id.save_data) {
            // Both fields are trimmed, so input of only spaces counts as empty and blocks the
            // request with a toast.
            String name = this.name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = this.phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            updateHotelPersonnel.setName(name);
            updateHotelPersonnel.setPhone(phone);
            UpdateHotelPersonnel(updateHotelPersonnel);
        } else if (id == com.melmerix.weddingbusiness.R.id.delete) {
            DeleteHotelPersonnel();
        }
    }

    /**
     * Only a successful call whose message code equals the string "200" shows a toast and closes
     * the screen. A successful call with any other code does nothing visible. A failed call shows
     * the server's inform text.
     */
    private void UpdateHotelPersonnel(BeanUpdateHotelPersonnel updateHotelPersonnel) {
        ApiService.Companion.request(this,
                service -> service.updateHotelPersonnel(updateHotelPersonnel),
                (success, t) -> {
                    if (success) {
                        String code = t.getMessage().getCode();
                        if ("200".equals(code)) {
                            Toast.makeText(EditPersonnelActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Toast.makeText(EditPersonnelActivity.this, t.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                    }
                    // The callback has to return a value, and null is returned after every branch.
                    return null;
                });
    }

    private void DeleteHotelPersonnel() {
        // Unlike the update, the admin id and name are read again from preferences when the delete
        // runs, with an empty string if either is missing.
        String id = personnel.getId();
        ApiService.Companion.request(this,
                service -> service.deleteHotelPersonnel(id,
                        SpUtils.getString(this, "userId", ""),
                        SpUtils.getString(this, "userName", "")),
                (success, t) -> {
                    if (success) {
                        String code = t.getMessage().getCode();
                        if ("200".equals(code)) {
                            Toast.makeText(EditPersonnelActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EditPersonnelActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditPersonnelActivity.this, t.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                    }
                    return null;
                });
    }

    private void getIdentity() {
        ApiService.Companion.request(this,
                service -> service.getRoleList(SpUtils.getString(this, "identity", ""), SpUtils.getString(this, "facilitatorId", "")),
                (success, t) -> {
                    if (success) {
                        // Here the code is compared as an int, while the update and delete
                        // callbacks compare it as the string "200".
                        int code = t.getMessage().getCode();
                        if (200 == code) {
                            List<RoleBean.DataBean> dataBeans = t.getData();
                            identityBeanList.clear();
                            identityBeanList.addAll(dataBeans);
                            arrayAdapter.notifyDataSetChanged();
                            // preselect the person's current role
                            for (int i = 0; i < identityBeanList.size(); i++) {
                                if(identityBeanList.get(i).getId().equals(identityBean.getId())){
                                    type.setSelection(i, true);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(EditPersonnelActivity.this, t.getMessage().getInform(), Toast.LENGTH_SHORT).show();
                    }
                    return null;
                });
    }

    private class PersonnelArrayAdapter extends ArrayAdapter<RoleBean.DataBean> {
        private int resourceId;
        private int itemResourceId;
        private LayoutInflater inflater;

        /**
         * The resource argument is the layout for the closed spinner, and itemResourceId is the
         * layout for each dropdown row. Both must contain a TextView with id text.
         */
        public PersonnelArrayAdapter(Context context, int resource, int itemResourceId,
                                     List<RoleBean.DataBean> data) {
            super(context, resource, data);
            resourceId = resource;
            this.itemResourceId = itemResourceId;
            inflater = (LayoutInflater)
                    getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoleBean.DataBean item = getItem(position);
            // A new view is inflated on every call and convertView is never reused. The row shows
            // only the role's name.
            View view = inflater.inflate(resourceId, null);
            TextView textView = view.findViewById(com.melmerix.weddingbusiness.R.id.text);
            textView.setText(item.getName());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            RoleBean.DataBean item = getItem(position);
            View view = inflater.inflate(itemResourceId, null);
            TextView textView = view.findViewById(com.melmerix.weddingbusiness.R.id.text);
            textView.setText(item.getName());
            return view;
        }

    }
}
