/*
 * Lets a manager add a staff member. It receives the selectable roles through the intent and shows
 * them in a spinner. On save it checks the typed name and phone, then sends them with the chosen
 * role id to the staff-adding API. The role list must be non-empty or the screen closes at once,
 * because the first role is the default role id. Spinner selections overwrite roleId, which
 * createHotelPersonnel reads together with the facilitator and user ids stored in SpUtils; a "200"
 * reply closes the screen.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance;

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
import com.melmerix.weddingbusiness.model.BeanCreateHotelPersonnel;
import com.melmerix.weddingbusiness.model.RoleBean;
import com.melmerix.weddingbusiness.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AddPersonnelActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "AddPersonnelActivity";
    private TextView back, saveData, mCreateTime;
    private Spinner type;
    private ArrayList<RoleBean.DataBean> identityBeanList;
    private PersonnelArrayAdapter arrayAdapter;
    private EditText name;
    private EditText phone;
    /**
     * Filled with the admin and facilitator ids in initView, and given the identity id on each
     * spinner selection.
     */
    private BeanCreateHotelPersonnel createHotelPersonnel;

    /**
     * Role id sent with the request; it starts as the first role's id and then follows the
     * spinner.
     */
    private String roleId;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The extra is cast to ArrayList, so the caller must put an ArrayList of
        // RoleBean.DataBean; a missing extra yields null.
        identityBeanList = (ArrayList<RoleBean.DataBean>) getIntent().getSerializableExtra("identityBeanList");
        // A missing or empty list closes the screen before any view is looked up, and the return
        // keeps the code below from reading index 0.
        if(identityBeanList == null || identityBeanList.size() == 0){
            Toast.makeText(this,"身份列表为空",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Defaults to the first role, so a save still carries a role id even before the spinner
        // reports a selection.
        roleId = identityBeanList.get(0).getId();
        String adminId = SpUtils.getString(this,"userId","");
        String adminName = SpUtils.getString(this,"userName","");
        String facilitatorId = SpUtils.getString(this,"facilitatorId","");
        createHotelPersonnel = new BeanCreateHotelPersonnel();
        createHotelPersonnel.setAdminId(adminId);
        createHotelPersonnel.setAdminName(adminName);
        createHotelPersonnel.setFacilitatorId(facilitatorId);

        //初始化控件
        initView();
        //设置监听
        setClickListener();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        saveData.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back);
        saveData = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.save_data);
        mCreateTime = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.tv_create_time);
        // The creation date label shows the current date in yyyy-MM-dd form; it is display only
        // and not part of the request.
        mCreateTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        type = (Spinner) findViewById(com.melmerix.weddingbusiness.R.id.type);
        // Two layouts are passed: the first for the closed spinner and the second for drop-down
        // rows; both must contain a TextView with id text.
        arrayAdapter = new PersonnelArrayAdapter(
                AddPersonnelActivity.this, com.melmerix.weddingbusiness.R.layout.item_spinner_match,com.melmerix.weddingbusiness.R.layout.item_spinner_list,identityBeanList);
        type.setAdapter(arrayAdapter);
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes identityBeanList directly, which matches because the
                // adapter wraps that same list; e.g. with role ids "3" and "7", picking position 1
                // makes roleId "7".
                createHotelPersonnel.setIdentityId(identityBeanList.get(position).getId());
                roleId = identityBeanList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        name = (EditText) findViewById(com.melmerix.im.R.id.name);
        phone = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case com.melmerix.weddingbusiness.R.id.save_data:
                // Name is checked before phone, so when both are blank only the name prompt shows;
                // trim makes input of only spaces count as empty.
                String n = name.getText().toString().trim();
                if(TextUtils.isEmpty(n)){
                    Toast.makeText(this,"请输入名字",Toast.LENGTH_SHORT).show();
                    return;
                }
                String p = phone.getText().toString().trim();
                if(TextUtils.isEmpty(p)){
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    return;
                }
                createHotelPersonnel(p,n);
                break;
        }
    }

    private void createHotelPersonnel(String p,String n) {
        String facilitatorId = SpUtils.getString(this,"facilitatorId","");
        String userId = SpUtils.getString(this,"userId","");
        // addStaff receives facilitator id, phone, name, role id and user id in that order; the
        // second lambda handles the reply.
        ApiService.Companion.request(this,api -> api.addStaff(facilitatorId,p,n,roleId,userId), (isSuccess, resultMessage) -> {
            if(isSuccess){
                // Only a body code equal to the string "200" counts as added; any other code shows
                // the server's inform text, which the ""+ turns into the text null when it is
                // absent.
                if("200".equals(resultMessage.getMessage().getCode())){
                    Toast.makeText(this,"添加成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(this,""+resultMessage.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
            }
            // Returning null satisfies the callback's return type.
            return null;
        });
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_add_personnel;
    }

    /**
     * Spinner adapter that shows each role's name, with separate layouts for the selected view and
     * the drop-down list.
     */
    private class PersonnelArrayAdapter extends ArrayAdapter<RoleBean.DataBean> {

        private LayoutInflater inflater;
        private int resourceId;
        private int itemResourceId;

        public PersonnelArrayAdapter(Context context, int resource,int itemResourceId,List<RoleBean.DataBean> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            this.itemResourceId = itemResourceId;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoleBean.DataBean bean = getItem(position);
            // convertView is not reused, so every call inflates a fresh view from the
            // closed-spinner layout without a parent.
            View view2 = inflater.inflate(resourceId, null);
            TextView tv = view2.findViewById(com.melmerix.weddingbusiness.R.id.text);
            tv.setText(bean.getName());
            return view2;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            RoleBean.DataBean bean = getItem(position);
            View view2 = inflater.inflate(itemResourceId, null);
            TextView tv = view2.findViewById(com.melmerix.weddingbusiness.R.id.text);
            tv.setText(bean.getName());
            return view2;
        }

    }
}
