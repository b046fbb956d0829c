/*
 * Edit screen for one banquet hall, opened with a BanquetBean in the intent. It fetches the hall's
 * details, copies them into the upBanquetHallInfo request object and fills the form and a
 * four-column image grid from that object. Save checks the fields in order, writes them back into
 * the same object, then runs a chain of async calls: an optional cover upload, the gallery upload
 * of local files, the photo-name update and the field update, which closes the screen on success.
 * The picker result goes to the gallery or the cover according to clickPic, which the tapped view
 * sets just before the picker opens.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.banquet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.GlideUtil;
import com.fenvario.wx.library.utils.ScreenDimenUtil;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.UpLoadImgThread;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.BeanUpBanquetHallInfo;
import com.melmerix.weddingbusiness.model.ResultHotelBanquetInfo;
import com.melmerix.weddingbusiness.utils.DialogUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class EditorBanquetActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EditorBanquetActivity";
    /**
     * Source of the banquet ID used by the fetch and the delete, and of the shelf type shown when
     * the form is filled.
     */
    private BanquetBean banquetBean;
    private TextView back;
    private TextView saveBanquetData;
    private EditText banquetName;
    private EditText et_money;
    private EditText banquetArea;
    private EditText banquetLength;
    private EditText banquetWidth;
    private EditText banquetHeight;
    private EditText banquetColumn;
    private EditText banquetContainTableMin;
    private EditText banquetContainTableMax;
    private EditText et_common_service_money;
    private EditText et_lowest_service_money;
    /**
     * Request body for the field update. setupView fills it from the server, saveData overwrites
     * it from the form, and its banquet ID also keys the photo-name update.
     */
    private BeanUpBanquetHallInfo upBanquetHallInfo;
    /**
     * Created lazily and shared by the cover upload, the gallery upload and the photo-name update,
     * so whichever step ends the chain can dismiss it.
     */
    private Dialog mLoading;
    private Switch shelf;
    private ImageAdapter adapter;
    private RecyclerView imageRecycle;
    /**
     * Grid contents: server image URLs starting with "http", local paths from the picker, and at
     * most one empty string drawn as the add tile and kept last.
     */
    private ArrayList<String> picList;

    /**
     * The add tile sets 101 and the cover button 102 before the picker opens. onActivityResult
     * sends any value other than 101 to the cover branch.
     */
    private int clickPic = 100;
    private ImagePicker imagePicker;
    private TextView delete;
    private ImageView btn_cover;
    /**
     * Local path of a newly picked cover. While empty, saveData skips the cover upload and the
     * cover stored on the hall is kept.
     */
    private String mCoverImg = "";

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        banquetBean = (BanquetBean) getIntent().getSerializableExtra("banquetBean");
        if (banquetBean == null) {
            finish();
            return;
        }
        picList = new ArrayList<>();
        upBanquetHallInfo = new BeanUpBanquetHallInfo();
        initView();
        setClickListener();
        GetHotelBanquetlInfo(banquetBean.getBanquetID());
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        saveBanquetData.setOnClickListener(this);
        shelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means shelf type 0 and unchecked means 1. The setChecked call in
                // setupView fires this listener when the state changes, writing the same value
                // back.
                upBanquetHallInfo.setShelfType(b ? 0 : 1);
            }
        });
        delete.setOnClickListener(this);
        btn_cover.setOnClickListener(this);
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back);
        saveBanquetData = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.save_banquet_data);
        banquetName = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.et_banquet_name);
        banquetArea = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.banquet_area);
        banquetLength = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.banquet_length);
        banquetWidth = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.banquet_width);
        banquetHeight = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.banquet_height);
        banquetColumn = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.banquet_column);
        banquetContainTableMin = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.banquet_contain_table_min);
        banquetContainTableMax = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.banquet_contain_table_max);
        et_common_service_money = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.et_common_service_money);
        et_lowest_service_money = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.et_lowest_service_money);
        et_money = (EditText) findViewById(com.melmerix.weddingbusiness.R.id.et_money);
        shelf = (Switch) findViewById(com.melmerix.weddingbusiness.R.id.shelf);
        imageRecycle = (RecyclerView) findViewById(com.melmerix.weddingbusiness.R.id.image_rv);
        imageRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        imageRecycle.setNestedScrollingEnabled(false);
        imageRecycle.setAdapter(adapter = new ImageAdapter());
        delete = (TextView) findViewById(com.melmerix.weddingbusiness.R.id.delete);
        btn_cover = (ImageView) findViewById(com.melmerix.weddingbusiness.R.id.btn_cover);
    }

    /**
     * Copies every server field into upBanquetHallInfo and then fills the form from that object,
     * so the form and the request body start out equal. The supplier ID comes from the "userId"
     * preference, and the shelf type comes from the intent's bean, not from the fetched info.
     */
    private void setupView(ResultHotelBanquetInfo info) {
        upBanquetHallInfo.setBanquetHallName(info.getBanquetHallName());
        upBanquetHallInfo.setFloorPrice(info.getFloorPrice());
        upBanquetHallInfo.setMaxTableCount(info.getMaxTableCount());
        upBanquetHallInfo.setMinTableCount(info.getMinTableCount());

        upBanquetHallInfo.setTypeContent(info.getTypeContent());
        GlideUtil.Companion.display(EditorBanquetActivity.this, info.getTypeContentUrl(), btn_cover);

        upBanquetHallInfo.setBanquetID(info.getBanquetID());
        String userId = SpUtils.getString(this, "userId", "");
        upBanquetHallInfo.setSupplierID(userId);
        upBanquetHallInfo.setAcreage(info.getAcreage());
        upBanquetHallInfo.setLength(info.getLength());
        upBanquetHallInfo.setWidth(info.getWidth());
        upBanquetHallInfo.setColumn(info.getColumn());
        upBanquetHallInfo.setHeight(info.getHeight());
        upBanquetHallInfo.setShelfType(banquetBean.getShelfType());
        upBanquetHallInfo.setServiceCharge(info.getServiceCharge());
        upBanquetHallInfo.setDiscountCharge(info.getDiscountCharge());
        upBanquetHallInfo.setEarnestMoney(info.getEarnestMoney());
        List<ResultHotelBanquetInfo.DataBean> data = info.getData();
        if (data != null) {
            // With fewer than 9 images the placeholder goes in first and each URL is inserted just
            // before it. For example, three URLs give [u1, u2, u3, ""]. With 9 or more, every URL
            // is appended and no add tile is shown. If data is null the list stays empty and the
            // grid shows nothing.
            if (data.size() < 9) {
                // trailing empty entry is the "add image" placeholder
                picList.add("");
                for (ResultHotelBanquetInfo.DataBean bean : data) {
                    if (!TextUtils.isEmpty(bean.getImgUrl())) {
                        picList.add(picList.size() - 1, bean.getImgUrl());
                    }
                }
            } else {
                for (ResultHotelBanquetInfo.DataBean bean : data) {
                    if (!TextUtils.isEmpty(bean.getImgUrl())) {
                        picList.add(picList.size(), bean.getImgUrl());
                    }
                }
            }
        }
        // The add tile's click handler calls setSelectLimit on imagePicker, which is only assigned
        // here, after a successful fetch.
        initImagePicker();
        adapter.notifyDataSetChanged();

        banquetName.setText(upBanquetHallInfo.getBanquetHallName());
        banquetArea.setText(upBanquetHallInfo.getAcreage());
        banquetLength.setText(upBanquetHallInfo.getLength());
        banquetWidth.setText(upBanquetHallInfo.getWidth());
        banquetHeight.setText(upBanquetHallInfo.getHeight());
        // The column count is numeric, so it is turned into text before it is set on the field.
        banquetColumn.setText(upBanquetHallInfo.getColumn() +"");

        et_common_service_money.setText(upBanquetHallInfo.getServiceCharge());
        et_lowest_service_money.setText(upBanquetHallInfo.getDiscountCharge());
        et_money.setText(upBanquetHallInfo.getEarnestMoney());
        banquetContainTableMin.setText(String.valueOf(upBanquetHallInfo.getMinTableCount()));
        banquetContainTableMax.setText(String.valueOf(upBanquetHallInfo.getMaxTableCount()));
        shelf.setChecked(upBanquetHallInfo.getShelfType() == 0);
    }

    private void openPhoto() {
        // Always uses request code 100, which onActivityResult requires. Cover and gallery picks
        // are told apart by clickPic instead.
        Intent intent = new Intent(this, ImageGridActivity.class);
        int requestCode = 100;
        startActivityForResult(intent, requestCode);
    }

    private void initImagePicker() {
        // Multi-select with a camera entry and no cropping. The focus box is set to a square one
        // screen width wide.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setCrop(false);
        imagePicker.setFocusWidth(ScreenDimenUtil.getInstance().getScreenWdith());
        imagePicker.setFocusHeight(ScreenDimenUtil.getInstance().getScreenWdith());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.melmerix.weddingbusiness.R.id.save_banquet_data:
                saveData();
                break;
            case com.melmerix.weddingbusiness.R.id.delete:
                // Deletes the hall using the ID passed in the intent. The screen closes only
                // when the server answers with code 200.
                DeleteHotelBanquetl(banquetBean.getBanquetID());
                break;
            case com.melmerix.weddingbusiness.R.id.btn_cover:
                clickPic = 102;
                openPhoto();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (clickPic == 101) {
                    for (ImageItem imageItem : images) {
                        picList.add(picList.size() - 1, imageItem.path);
                        adapter.notifyDataSetChanged();
                    }
                } else if (images.size() > 0) {
                    mCoverImg = images.get(0).path;
                    GlideUtil.Companion.display(EditorBanquetActivity.this, mCoverImg, btn_cover);
                }
            } else {
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each field is required. The first empty or rejected field shows a toast and stops the save,
     * and fields checked before it have already been written into upBanquetHallInfo, which the
     * next save overwrites. The deposit is parsed as a double and must be at least 1, so "0.5" is
     * rejected. Column, minimum and maximum tables are parsed as integers, and a minimum above the
     * maximum, such as 20 over 15, is rejected while equal values pass.
     */
    private void saveData() {
        String etBanquetName = banquetName.getText().toString().trim();
        if (TextUtils.isEmpty(etBanquetName)) {
            Toast.makeText(this, "请填写宴会厅名字", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setBanquetHallName(etBanquetName);
        }

        String etCommonServiceMoney = et_common_service_money.getText().toString().trim();
        if (TextUtils.isEmpty(etCommonServiceMoney)) {
            Toast.makeText(this, "请填写正常服务费", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setServiceCharge(etCommonServiceMoney);
        }

        String etLowestServiceMoney = et_lowest_service_money.getText().toString().trim();
        if (TextUtils.isEmpty(etLowestServiceMoney)) {
            Toast.makeText(this, "请填写最低服务费", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setDiscountCharge(etLowestServiceMoney);
        }

        String etMoney = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(etMoney)) {
            Toast.makeText(this, "请填写需缴纳的定金", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (Double.valueOf(etMoney)<1){
                Toast.makeText(this, "缴纳的定金不能小于1", Toast.LENGTH_SHORT).show();
                return;
            }
            upBanquetHallInfo.setEarnestMoney(etMoney);
        }

        String etBanquetArea = banquetArea.getText().toString().trim();
        if (TextUtils.isEmpty(etBanquetArea)) {
            Toast.makeText(this, "请填写宴会厅面积", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setAcreage(etBanquetArea);
        }

        String etBanquetLength = banquetLength.getText().toString().trim();
        if (TextUtils.isEmpty(etBanquetLength)) {
            Toast.makeText(this, "请填写宴会厅长度", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setLength(etBanquetLength);
        }

        String etBanquetWidth = banquetWidth.getText().toString().trim();
        if (TextUtils.isEmpty(etBanquetWidth)) {
            Toast.makeText(this, "请填写宴会厅宽度", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setWidth(etBanquetWidth);
        }

        String etBanquetHeight = banquetHeight.getText().toString().trim();
        if (TextUtils.isEmpty(etBanquetHeight)) {
            Toast.makeText(this, "请填写宴会厅层高", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setHeight(etBanquetHeight);
        }
        String etBanquetColumn = banquetColumn.getText().toString().trim();
        if (TextUtils.isEmpty(etBanquetColumn)) {
            Toast.makeText(this, "请填写宴会厅柱子数量", Toast.LENGTH_SHORT).show();
            return;
        } else {
            upBanquetHallInfo.setColumn(Integer.valueOf(etBanquetColumn));
        }

        String min = banquetContainTableMin.getText().toString().trim();
        if (TextUtils.isEmpty(min)) {
            Toast.makeText(this, "请填写最小容纳桌数", Toast.LENGTH_SHORT).show();
            return;
        }
        int minMax = Integer.valueOf(min);

        String max = banquetContainTableMax.getText().toString().trim();
        if (TextUtils.isEmpty(max)) {
            Toast.makeText(this, "请填写最大容纳桌数", Toast.LENGTH_SHORT).show();
            return;
        }
        int maxNum = Integer.valueOf(max);
        if (minMax > maxNum) {
            Toast.makeText(this, "最小容纳桌数 大于 最大容纳桌数", Toast.LENGTH_SHORT).show();
            return;
        }
        upBanquetHallInfo.setMinTableCount(minMax);
        upBanquetHallInfo.setMaxTableCount(maxNum);

        if (picList.size() == 0) {
            Toast.makeText(this, "请选择宴会厅图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new cover is uploaded first, and its success callback continues with upload(picList).
        // Otherwise the chain starts at the gallery upload.
        if (!TextUtils.isEmpty(mCoverImg)) {
            List<String> coverlist = new ArrayList<>();
            coverlist.clear();
            coverlist.add(mCoverImg);
            uploadCover(coverlist);
        } else {
            upload(picList);
        }
    }

    /**
     * Runs the loading dialog and the same file upload as the gallery step for the single cover
     * path. On finish the first returned entry becomes typeContent, and upload is called with the
     * picList field. On error the dialog is dismissed and the chain stops.
     */
    private void uploadCover(List<String> picNetList1) {
        if (mLoading == null) {
            mLoading = DialogUtil.loadingDialog(this);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
        String userId = SpUtils.getString(this, "userId", "");
        UpLoadImgThread.getInstance(this).upLoad(picNetList1, "http://203.0.113.1:93/FileStorage.aspx?os=2&ot=1&oi=1342&t=2", userId, "0", new UpLoadImgThread.CallBackListener() {
            @Override
            public void onFinish(List<String> picNetList) {
                upBanquetHallInfo.setTypeContent( picNetList.get(0));
                upload(picList);
            }

            @Override
            public void onError(String message) {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                Toast.makeText(EditorBanquetActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void upload(List<String> picList) {
        // Blocks a second save while the chain runs. It is made clickable again on the gallery
        // upload error, the photo-name update failure and the field update failure.
        saveBanquetData.setClickable(false);
        if (mLoading == null) {
            mLoading = DialogUtil.loadingDialog(this);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
        // Only non-empty entries not starting with "http" are local files that need uploading.
        // Server URLs and the placeholder are skipped.
        List<String> picNetList1 = new ArrayList<>();
        for (String s : picList) {
            if (!TextUtils.isEmpty(s) && !s.startsWith("http")) {
                picNetList1.add(s);
            }
        }
        String userId = SpUtils.getString(this, "userId", "");
        if (picNetList1.size() > 0) {
            UpLoadImgThread.getInstance(this).upLoad(picNetList1, "http://203.0.113.1:93/FileStorage.aspx?os=2&ot=1&oi=1342&t=2", userId, "0", new UpLoadImgThread.CallBackListener() {
                @Override
                public void onFinish(List<String> picNetList) {
                    StringBuilder sb3 = new StringBuilder();
                    for (String s1 : picNetList) {
                        Log.i(TAG, "onFinish: picNetList:"+s1);
                        if (!TextUtils.isEmpty(s1)) {
                            sb3.append(s1).append(",");
                        }
                    }
                    for (String s : picList) {
                        if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                            String sp = s.substring(s.lastIndexOf("/")+1,s.lastIndexOf("."));
                            sb3.append(sp).append(",");
                        }
                    }
                    String s = sb3.toString();
                    String picNames = s.substring(0, s.length() - 1);
                    UpBanquetHallInfoPhoto(picNames);
                }

                @Override
                public void onError(String message) {
                    if (mLoading != null && mLoading.isShowing()) {
                        mLoading.dismiss();
                    }
                    saveBanquetData.setClickable(true);
                    Toast.makeText(EditorBanquetActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Nothing to upload, so only the kept URLs' names are sent. The isEmpty guard turns a
            // grid with no images into an empty name string instead of cutting a character from
            // nothing.
            StringBuilder sb3 = new StringBuilder();
            for (String s : picList) {
                if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                    String sp = s.substring(s.lastIndexOf("/")+1,s.lastIndexOf("."));
                    sb3.append(sp).append(",");
                }
            }
            String s = sb3.toString();
            String picNames = s.isEmpty() ? s : s.substring(0, s.length() - 1);
            UpBanquetHallInfoPhoto(picNames);
        }
    }

    /**
     * Sends the name list for the hall's ID. Only a "200" code moves on to the field update, and
     * every other outcome re-enables save and shows a toast. The dialog is dismissed in all cases,
     * before the async field update has answered.
     */
    private void UpBanquetHallInfoPhoto(String photoNames) {
        ApiService.Companion.request(this, it -> it.upBanquetHallInfoPhoto(photoNames, upBanquetHallInfo.getBanquetID()), (success, it) -> {
            if (success) {
                if ("200".equals(it.getMessage().getCode())) {
                    UpBanquetHallInfo(upBanquetHallInfo);
                } else {
                    saveBanquetData.setClickable(true);
                    Toast.makeText(this, "更新图片失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                saveBanquetData.setClickable(true);
                Toast.makeText(this, "更新图片失败", Toast.LENGTH_SHORT).show();
            }
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
            // The callback is a Kotlin function type, so the Java lambda returns null for its Unit
            // result.
            return null;
        });
    }

    /**
     * Last step of the save chain. A "200" answer shows a success toast and closes the screen. A
     * failed request re-enables save and shows the server's inform text.
     */
    private void UpBanquetHallInfo(BeanUpBanquetHallInfo upBanquetHallInfo) {
        ApiService.Companion.request(this, it -> it.upBanquetHallInfo(upBanquetHallInfo), (success, it) -> {
            if (success) {
                if ("200".equals(it.getMessage().getCode())) {
                    Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                saveBanquetData.setClickable(true);
                Toast.makeText(this, "" + it.getMessage().getInform(), Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }

    private void DeleteHotelBanquetl(String banquetID) {
        // A failed request shows a toast and the screen stays open.
        ApiService.Companion.request(this, it -> it.deleteHotelBanquetl(banquetID), (success, it) -> {
            if (success) {
                if ("200".equals(it.getMessage().getCode())) {
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(EditorBanquetActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
            return null;
        });
    }

    private void GetHotelBanquetlInfo(String banquetID) {
        // setupView runs only for a successful request with code "200". Otherwise the form stays
        // blank, picList stays empty and imagePicker is never set, with no message shown.
        ApiService.Companion.request(this, it -> it.getHotelBanquetlInfo(banquetID), (success, info) -> {
            if (success){
                if ("200".equals(info.getMessage().getCode())) {
                    setupView(info);
                }
            }
            return null;
        });
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_editor_banquet;
    }

    /**
     * Draws picList in the grid. A non-empty entry shows its image with a delete button, and the
     * empty entry shows the upload placeholder that opens the picker.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        @NonNull
        @Override
        public ImageAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.melmerix.weddingbusiness.R.layout.item_upload_images, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Reads the holder's current adapter position rather than the passed index, so the
            // bound entry matches picList as it is now.
            position = holder.getAdapterPosition();
            String imageUrl = picList.get(position);
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(EditorBanquetActivity.this).load(imageUrl).error(com.melmerix.weddingbusiness.R.drawable.ic_default_image).centerCrop().into(holder.image);
                // Holders are recycled, so an image tile drops any click listener left over from a
                // placeholder binding.
                holder.itemView.setOnClickListener(null);
                holder.mDeleteImg.setVisibility(View.VISIBLE);
                holder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up by value when tapped, so it stays correct after
                        // earlier removals. If two entries are equal, the first is removed.
                        // Deleting from a full grid of 9 images without a placeholder appends one,
                        // so the add tile returns: 9 images become 8 images plus "".
                        int index = picList.indexOf(imageUrl);
                        picList.remove(index);
                        adapter.notifyItemRemoved(index);
                        if (!picList.contains("")) {
                            picList.add("");
                            adapter.notifyItemInserted(picList.size() - 1);
                        }
                    }
                });
            } else {
                holder.mDeleteImg.setVisibility(View.GONE);
                holder.image.setImageResource(com.melmerix.weddingbusiness.R.mipmap.ic_app_upload_place);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPic = 101;
                        // The placeholder counts toward the size, so the limit lets the grid reach
                        // 9 images plus the placeholder. For example, 3 images plus "" is size 4
                        // and gives a limit of 6. At size 10 the limit is 0, and the
                        // maximum-images toast is shown instead of the picker.
                        int surplus = 10 - picList.size();
                        surplus = surplus < 0 ? 0 : 10 - picList.size();
                        if (surplus == 0) {
                            myToast("最多上传9张图");
                            return;
                        }
                        imagePicker.setSelectLimit(surplus);
                        openPhoto();
                    }
                });
                holder.itemView.setOnLongClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            // Guards against a null list so the grid simply shows no tiles.
            return picList != null ? picList.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {

            private final ImageView image;
            private final ImageView mDeleteImg;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(com.melmerix.weddingbusiness.R.id.image);
                // The delete button's ID comes from a different module's R class than the image's.
                mDeleteImg = (ImageView) itemView.findViewById(com.melmerix.im.R.id.btn_delete);
            }
        }
    }
}
