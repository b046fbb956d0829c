/*
 * Shows one banquet reservation passed in the intent as a serialized BeanOrder and lets the
 * manager act on it. Once the order is read, views are found, filled from the order and given
 * click handlers, in that order, because the fill and listener steps use the found views. The dial
 * button goes through a runtime permission check that can resume in onRequestPermissionsResult.
 * The cancel button sends a delete request and closes the screen on a "200" reply. The pay button
 * opens a dialog whose amount is sent as the new deposit and, on success, shown in place while the
 * button is hidden.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.banquet;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.StringUtilKt;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.api.ApiHotelManage;
import com.melmerix.weddingbusiness.model.BeanOrder;
import com.melmerix.weddingbusiness.model.ResultMessage;

import io.reactivex.Observable;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView status, user_name, phone, banquet_name, meal_label, table_numbers, server_time, booking_money, order_time, from;
    private TextView cancel;
    private TextView pay;
    private ImageView call_phone;
    /**
     * Order shown on screen, set once in initView and read by every handler; listeners are only
     * attached after it is known to be non-null.
     */
    private BeanOrder beanOrder;

    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched in
     * onRequestPermissionsResult to resume dialing.
     */
    public final int REQUEST_CALL_PERMISSION = 10111;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // With no "beanOrder" extra the activity finishes before any view is bound or any listener
        // set, so nothing below runs with a null order.
        beanOrder = (BeanOrder) getIntent().getSerializableExtra("beanOrder");
        if(beanOrder==null){
            finish();
            return;
        }
        // Views must be looked up before setupView writes into them and setClickListener attaches
        // to them; swapping these calls would use null fields.
        initView();
        setupView();
        setClickListener();
    }
    private void setClickListener(){
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        call_phone.setOnClickListener(this);
        pay.setOnClickListener(this);
    }
    private void setupView(){
        // Earnest types 0 and 1 are the only cases handled, and type 1 also hides the pay button,
        // so the deposit can only be changed from state 0. Any other value leaves the status text
        // and pay button as the layout defines them.
        if(beanOrder.getEarnestType() == 0){
            status.setText("预留");
        }else if(beanOrder.getEarnestType() == 1){
            status.setText("已付定金");
            pay.setVisibility(View.GONE);
        }
        user_name.setText(beanOrder.getUserName());
        phone.setText(beanOrder.getUserPhone());
        banquet_name.setText(beanOrder.getBanquetName());
        // The meal price goes through %s, so its string form is shown as it is, e.g. 1888 becomes
        // "1888/桌起".
        meal_label.setText(String.format("%s/桌起",beanOrder.getMealPrice()));
        // %d needs an integral table number; Locale.CHINA fixes the digit style whatever the
        // device locale is, e.g. 12 gives "12桌".
        table_numbers.setText(String.format(Locale.CHINA,"%d桌",beanOrder.getTableNumber()));
        server_time.setText(beanOrder.getDinnerTime());
        booking_money.setText(String.format("￥%s",beanOrder.getEarnest()));
        order_time.setText(beanOrder.getReserveTime());
        // Only source types 0 and 1 set a label; other values keep the layout's text.
        if(beanOrder.getSourceType() == 0){
            from.setText("平台");
        }else if(beanOrder.getSourceType() == 1){
            from.setText("个人");
        }
    }
    private void initView(){
        back = (ImageView) findViewById(R.id.back);

        status = (TextView) findViewById(R.id.status);
        user_name = (TextView) findViewById(R.id.user_name);
        phone = (TextView) findViewById(R.id.phone);
        banquet_name = (TextView) findViewById(R.id.banquet_name);
        meal_label = (TextView) findViewById(R.id.meal_label);
        table_numbers = (TextView) findViewById(R.id.table_numbers);
        server_time = (TextView) findViewById(R.id.server_time);
        booking_money = (TextView) findViewById(R.id.booking_money);
        order_time = (TextView) findViewById(R.id.order_time);
        from = (TextView) findViewById(R.id.from);

        cancel = (TextView) findViewById(R.id.cancel);
        call_phone = (ImageView) findViewById(R.id.call_phone);
        pay = (TextView) findViewById(R.id.pay);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four views registered in setClickListener and picks the action
        // by view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.call_phone:
                // The empty check keeps call, and the permission retry that repeats it, from
                // building a "tel:" URI with no number.
                if (!TextUtils.isEmpty(beanOrder.getUserPhone())) {
                    call(beanOrder.getUserPhone());
                } else {
                    Toast.makeText(this, "暂时没有客户电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel:
                deleteBanquetlReserve();
                break;
            case R.id.pay:
                showPayDialog();
                break;
            default:
                break;
        }
    }

    private void showPayDialog() {
        // Each tap inflates a new dialog view, so no state carries over from an earlier opening.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(dialogView);
        final EditText input_money = (EditText) dialogView.findViewById(R.id.input_money);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = input_money.getText().toString().trim();
                // Only a non-empty run of digits that fits in an int is sent. Text with a minus
                // sign, a decimal point or spaces inside, or a too large amount, is dropped without
                // a message. The dialog closes in both cases.
                if (!TextUtils.isEmpty(money) && TextUtils.isDigitsOnly(money)) {
                    try {
                        GetUpdateMoney(Integer.parseInt(money));
                    } catch (NumberFormatException ignored) {
                    }
                }
                dialog.dismiss();
            }
        });
        // Back presses and taps outside do not dismiss it; only the dialog's own cancel and ok
        // buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 拨打电话
     */
    public void call(String number) {
        // When the permission is missing, this asks for it and onRequestPermissionsResult dials.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION)) {
            // The number is appended to "tel:" as given, e.g. "123" gives "tel:123".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code redials; a denial or an empty result array leaves the
        // screen as it was. The retry goes through call again, which now finds the permission
        // granted.
        if (requestCode == REQUEST_CALL_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call(beanOrder.getUserPhone());
        }
    }

    /**
     * 使用ContextCompat.checkSelfPermission方法判断权限
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        // Returns true only if the permission is already granted; otherwise it starts the system
        // request and returns false, and the answer arrives later in onRequestPermissionsResult
        // with the given request code.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
    }
    private void deleteBanquetlReserve(){
        ApiHotelManage.Companion.request(this, new Function1<ApiHotelManage, Observable<ResultMessage>>() {
            @Override
            public Observable<ResultMessage> invoke(ApiHotelManage apiService) {
                // The order id is sent with the stored "userId" and "userName" preferences, each
                // read with an empty-string default when unset.
                return apiService.deleteBanquetlReserve(StringUtilKt.nonNull(beanOrder.getId()), StringUtilKt.nonNull(SpUtils.getString(OrderDetailActivity.this, "userId", "")),StringUtilKt.nonNull(SpUtils.getString(OrderDetailActivity.this, "userName", "")));
            }
        }, new Function2<Boolean, ResultMessage, Unit>() {
            @Override
            public Unit invoke(Boolean success, ResultMessage resultMessage) {
                // Cancellation counts as done only when the request succeeded and the reply code
                // is the string "200"; then the screen closes, otherwise it stays open with a
                // failure toast.
                if (success) {
                    if ("200".equals(resultMessage.getMessage().getCode())) {
                        Toast.makeText(OrderDetailActivity.this, "取消预订成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(OrderDetailActivity.this, "取消预订失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OrderDetailActivity.this, "取消预订失败", Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });
    }
    /**
     * 更改定金数额
     */
    private void GetUpdateMoney(final int EarnestMoney){
        ApiHotelManage.Companion.request(this, new Function1<ApiHotelManage, Observable<ResultMessage>>() {
            @Override
            public Observable<ResultMessage> invoke(ApiHotelManage apiService) {
                // EarnestMoney is the amount parsed in the dialog, which only lets non-negative
                // int values through.
                return apiService.getUpdateMoney(StringUtilKt.nonNull(beanOrder.getId()),EarnestMoney);
            }
        }, new Function2<Boolean, ResultMessage, Unit>() {
            @Override
            public Unit invoke(Boolean success, ResultMessage resultMessage) {
                if (success) {
                    if ("200".equals(resultMessage.getMessage().getCode())) {
                        Toast.makeText(OrderDetailActivity.this, "修改定金金额成功", Toast.LENGTH_SHORT).show();
                        // On success the shown amount is rewritten from the sent value rather than
                        // reloaded, e.g. 500 gives "￥500". The pay button is then hidden, so the
                        // deposit can be changed once per visit.
                        booking_money.setText(String.format(Locale.CHINA,"￥%d",EarnestMoney));
                        pay.setVisibility(View.GONE);
                    }else {
                        Toast.makeText(OrderDetailActivity.this, "修改定金金额失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OrderDetailActivity.this, "修改定金金额失败", Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }
}
