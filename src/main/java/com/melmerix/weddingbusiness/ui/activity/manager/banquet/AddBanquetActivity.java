/*
 * Collects a new banquet hall's details, a cover picture and up to nine gallery pictures, then
 * submits them through a chain of asynchronous steps. A save press runs saveData, which checks the
 * fields in order and stops at the first problem. On success, uploadCover uploads the cover, its
 * callback uploads the gallery, and that callback sends the filled bean through ApiService. The
 * shared picList feeds the grid adapter and keeps a null placeholder as its last cell. The
 * clickPic field tells onActivityResult whether the picker was opened for the gallery or for the
 * cover.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.banquet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.GlideUtil;
import com.fenvario.wx.library.utils.ScreenDimenUtil;
import com.fenvario.wx.library.utils.SpUtils;
import com.fenvario.wx.library.utils.UpLoadImgThread;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BeanAddBanquetHallInfo;
import com.melmerix.weddingbusiness.utils.DialogUtil;
import com.melmerix.weddingbusiness.widget.FullyGridLayoutManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Implements OnClickListener so that a single onClick handles the back, cover and save buttons,
 * distinguished by view id.
 */
public class AddBanquetActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddBanquetActivity";
    private TextView back,saveBanquetData;
    private EditText banquetName, banquetArea, banquetLength, banquetWidth, banquetHeight, banquetColumn, banquetContainTableMin, banquetContainTableMax;
    private EditText et_common_service_money,et_lowest_service_money,et_money;
    /**
     * Request body that is filled in across saveData and both upload callbacks. It is created once
     * per screen, so a second save press overwrites the same fields rather than starting from an
     * empty bean.
     */
    private BeanAddBanquetHallInfo beanAddBanquetHallInfo;
    private RecyclerView imageRecycle;
    private ImageAdapter adapter;
    /**
     * Local paths of the gallery pictures in display order. The adapter, the picker result and the
     * gallery upload all share this list, and its last entry is the placeholder.
     */
    private ArrayList<String> picList;
    private ImagePicker imagePicker;
    private ImageView btn_cover;
    /**
     * Created lazily in uploadCover, then dismissed on any upload error or when the final request
     * returns.
     */
    private Dialog mLoading;
    /**
     * Local path of the chosen cover picture; an empty value means none has been picked, and
     * saveData rejects that.
     */
    private String mCoverImg = "";
    /**
     * Records which control opened the picker: 101 for the gallery placeholder and 102 for the
     * cover button. onActivityResult only tests for 101, so both the starting value 100 and 102
     * lead to the cover branch.
     */
    private int clickPic = 100;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The facilitator id read from shared preferences goes into the bean up front; if it was
        // never saved, an empty string is stored.
        beanAddBanquetHallInfo = new BeanAddBanquetHallInfo();
        String facilitatorId = SpUtils.getString(AddBanquetActivity.this, "facilitatorId", "");
        beanAddBanquetHallInfo.setFacilitatorId(facilitatorId);
        picList = new ArrayList<>();
        // trailing null entry is the "add picture" placeholder
        picList.add(null);
        // Views must be bound before listeners are attached, because setClickListener dereferences
        // the fields this call assigns.
        initView();
        setClickListener();
        // The picker settings live on a shared singleton, so they are applied once here, while the
        // selection limit is set again each time the gallery opens the picker.
        initImagePicker();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
        saveBanquetData.setOnClickListener(this);
        banquetName.setOnClickListener(this);
        banquetArea.setOnClickListener(this);
        banquetLength.setOnClickListener(this);
        banquetWidth.setOnClickListener(this);
        banquetHeight.setOnClickListener(this);
        banquetColumn.setOnClickListener(this);
        banquetContainTableMin.setOnClickListener(this);
        banquetContainTableMax.setOnClickListener(this);
        btn_cover.setOnClickListener(this);
    }


    private void initView() {
        back = findViewById(R.id.back);
        saveBanquetData = findViewById(com.melmerix.weddingbusiness.R.id.save_banquet_data);
        banquetName = findViewById(com.melmerix.weddingbusiness.R.id.banquet_name);
        banquetArea = findViewById(com.melmerix.weddingbusiness.R.id.banquet_area);
        banquetLength = findViewById(com.melmerix.weddingbusiness.R.id.banquet_length);
        banquetWidth = findViewById(com.melmerix.weddingbusiness.R.id.banquet_width);
        banquetHeight = findViewById(com.melmerix.weddingbusiness.R.id.banquet_height);
        banquetColumn = findViewById(com.melmerix.weddingbusiness.R.id.banquet_column);
        banquetContainTableMin = findViewById(com.melmerix.weddingbusiness.R.id.banquet_contain_table_min);
        banquetContainTableMax = findViewById(com.melmerix.weddingbusiness.R.id.banquet_contain_table_max);
        et_common_service_money=findViewById(com.melmerix.weddingbusiness.R.id.et_common_service_money);
        et_lowest_service_money=findViewById(com.melmerix.weddingbusiness.R.id.et_lowest_service_money);
        et_money=findViewById(com.melmerix.weddingbusiness.R.id.et_money);
        imageRecycle = findViewById(com.melmerix.weddingbusiness.R.id.imageRecycle);
        // The grid has four columns, and nested scrolling is turned off so the grid moves with its
        // scrolling parent.
        imageRecycle.setLayoutManager(new FullyGridLayoutManager(this, 4));
        imageRecycle.setNestedScrollingEnabled(false);
        imageRecycle.setAdapter(adapter = new ImageAdapter());
        btn_cover = findViewById(com.melmerix.weddingbusiness.R.id.btn_cover);
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        @Override
        public int getItemCount() {
            return picList.size();
        }

        @NonNull
        @Override
        public ImageAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.melmerix.weddingbusiness.R.layout.item_upload_images, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageAdapter.Holder holder, int position) {
            // The holder's current position is read instead of the bound one. A filled cell shows
            // its picture with a delete button, while the null placeholder cell opens the picker.
            final int hp = holder.getAdapterPosition();
            final String imageUrl = picList.get(hp);
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(AddBanquetActivity.this).load(imageUrl).error(com.melmerix.weddingbusiness.R.drawable.ic_default_image).centerCrop().into(holder.image);
                holder.mDeleteImg.setVisibility(View.VISIBLE);
                // Holders are recycled between the two kinds of cell, so each branch clears the
                // listener that the other branch sets. Without this, a reused placeholder holder
                // could still open the picker from a picture cell.
                holder.itemView.setOnClickListener(null);
                holder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up by path at click time because earlier deletions
                        // shift positions after binding. Paths are unique because onActivityResult
                        // skips duplicates, so indexOf finds the right entry.
                        int i = picList.indexOf(imageUrl);
                        picList.remove(i);
                        adapter.notifyItemRemoved(i);
                    }
                });
            } else {
                holder.mDeleteImg.setVisibility(View.GONE);
                holder.image.setImageResource(com.melmerix.weddingbusiness.R.mipmap.ic_app_upload_place);
                holder.itemView.setOnLongClickListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickPic = 101;
                        // picList.size() counts the placeholder, so 10 minus the size equals 9
                        // minus the pictures already chosen. With 4 pictures the size is 5 and the
                        // limit is 5; with 9 pictures the size is 10, the count is 0 and a toast
                        // stops the picker.
                        int count = 10 - picList.size() < 0 ? 0 : 10 - picList.size();
                        if (count == 0) {
                            myToast("最多上传9张图");
                            return;
                        }
                        imagePicker.setSelectLimit(count);
                        openPhoto();
                    }
                });

            }

        }

        class Holder extends RecyclerView.ViewHolder {
            private final ImageView image, mDeleteImg;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(com.melmerix.weddingbusiness.R.id.image);
                mDeleteImg = itemView.findViewById(com.melmerix.im.R.id.btn_delete);
            }
        }
    }

    private void openPhoto() {
        Intent intent = new Intent(AddBanquetActivity.this, ImageGridActivity.class);
        // Request code 100 is the one that onActivityResult checks before reading the picked
        // items.
        startActivityForResult(intent, 100);
    }

    private void initImagePicker() {
        // Multi-select with the camera shown and no cropping. The cover button reuses these
        // settings without setting a limit, so it keeps whatever limit the gallery last set, and
        // only the first returned image is used.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(false);
        imagePicker.setCrop(false);
        // Focus width and height both use the screen width, which gives a square focus area.
        imagePicker.setFocusWidth(ScreenDimenUtil.getInstance().getScreenWdith());
        imagePicker.setFocusHeight(ScreenDimenUtil.getInstance().getScreenWdith());
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_add_banquet;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.melmerix.weddingbusiness.R.id.btn_cover) {
            clickPic = 102;
            openPhoto();
        } else if (id == com.melmerix.weddingbusiness.R.id.save_banquet_data) {
            saveData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry picker items are handled; any other result code is ignored
        // without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (clickPic == 101) {
                    for (ImageItem bean : images) {
                        if (!picList.contains(bean.path)) {
                            // Each new path is inserted just before the placeholder so the add
                            // cell stays last, and paths already listed are skipped. For example,
                            // picking A and B while A is present adds only B.
                            picList.add(picList.size() - 1, bean.path);
                        }
                    }
                    // A full refresh covers the several insertions made in the loop above.
                    adapter.notifyDataSetChanged();
                } else {
                    // In cover mode only the first item is kept, and it is shown on the cover
                    // button.
                    if (images.size() > 0) {
                        mCoverImg = images.get(0).path;
                        GlideUtil.Companion.display(AddBanquetActivity.this, mCoverImg, btn_cover);
                    }
                }
            } else {
                // Reached when the result carries the item code but has no data, or when its
                // request code is not 100.
                Toast.makeText(this, "图片出了些问题...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the fields in on-screen order and returns at the first empty or invalid one with a
     * toast. Each value goes into the bean as soon as it passes, so an early return leaves the
     * earlier fields set until the next attempt overwrites them.
     */
    private void saveData() {
        String banquetHallName = banquetName.getText().toString().trim();
        if (TextUtils.isEmpty(banquetHallName)) {
            Toast.makeText(AddBanquetActivity.this, "请填写宴会厅名字", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setBanquetHallName(banquetHallName);
        }
        String common_service_money = et_common_service_money.getText().toString().trim();
        if (TextUtils.isEmpty(common_service_money)) {
            Toast.makeText(AddBanquetActivity.this, "请填写正常服务费", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setServiceCharge(common_service_money);
        }
        String lowest_service_money = et_lowest_service_money.getText().toString().trim();
        if (TextUtils.isEmpty(lowest_service_money)) {
            Toast.makeText(AddBanquetActivity.this, "请填写最低服务费", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setDiscountCharge(lowest_service_money);
        }
        String money = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(AddBanquetActivity.this, "请填写需缴纳的定金", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The deposit must parse as a number of at least 1: "0.5" is rejected and "1" passes.
            if(Double.valueOf(money)<1){
                Toast.makeText(AddBanquetActivity.this, "缴纳的定金不能小于1", Toast.LENGTH_SHORT).show();
                return;
            }
            beanAddBanquetHallInfo.setEarnestMoney(money);
        }
        String banquetAreaS = banquetArea.getText().toString().trim();
        if (TextUtils.isEmpty(banquetAreaS)) {
            Toast.makeText(AddBanquetActivity.this, "请填写宴会厅面积", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setAcreage(banquetAreaS);
        }
        String banquetLengthS = banquetLength.getText().toString().trim();
        if (TextUtils.isEmpty(banquetLengthS)) {
            Toast.makeText(AddBanquetActivity.this, "请填写宴会厅长度", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setLength(banquetLengthS);
        }
        String banquetWidthS = banquetWidth.getText().toString().trim();
        if (TextUtils.isEmpty(banquetWidthS)) {
            Toast.makeText(AddBanquetActivity.this, "请填写宴会厅宽度", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setWidth(banquetWidthS);
        }
        String banquetHeightS = banquetHeight.getText().toString().trim();
        if (TextUtils.isEmpty(banquetHeightS)) {
            Toast.makeText(AddBanquetActivity.this, "请填写宴会厅层高", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setHeight(banquetHeightS);
        }
        String banquetColumnS = banquetColumn.getText().toString().trim();
        if (TextUtils.isEmpty(banquetColumnS)) {
            Toast.makeText(AddBanquetActivity.this, "请填写宴会厅柱子数量", Toast.LENGTH_SHORT).show();
            return;
        } else {
            beanAddBanquetHallInfo.setColumn(banquetColumnS);
        }
        String banquetContainTableMinS = banquetContainTableMin.getText().toString().trim();
        String banquetContainTableMaxS;
        int mintable, maxtable;
        if (TextUtils.isEmpty(banquetContainTableMinS)) {
            Toast.makeText(AddBanquetActivity.this, "请填写最小容纳桌数", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Table counts are parsed as integers. A minimum equal to the maximum passes (10 and
            // 10), while a minimum of 12 with a maximum of 10 is rejected.
            mintable = Integer.valueOf(banquetContainTableMinS);
            banquetContainTableMaxS = banquetContainTableMax.getText().toString().trim();
            if (TextUtils.isEmpty(banquetContainTableMaxS)) {
                Toast.makeText(AddBanquetActivity.this, "请填写最大容纳桌数", Toast.LENGTH_SHORT).show();
                return;
            } else {
                maxtable = Integer.valueOf(banquetContainTableMaxS);
                if (mintable > maxtable) {
                    Toast.makeText(AddBanquetActivity.this, "最小容纳桌数 大于 最大容纳桌数", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    beanAddBanquetHallInfo.setMinTableCount(mintable);
                    beanAddBanquetHallInfo.setMaxTableCount(maxtable);
                }
            }
        }
        // The cover and gallery checks come last, after every text field has been stored on the
        // bean.
        if (TextUtils.isEmpty(mCoverImg)) {
            Toast.makeText(AddBanquetActivity.this, "请选择宴会厅封面图", Toast.LENGTH_SHORT).show();
            return;
        }
        // only the placeholder entry means no picture was chosen
        if (picList.size() <= 1) {
            Toast.makeText(AddBanquetActivity.this, "请选择宴会厅图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cover is uploaded on its own first. The gallery upload starts only from that
        // upload's success callback, so the two never overlap and the bean holds the cover value
        // before the request is sent.
        List<String> covers = new ArrayList<>();
        covers.clear();
        covers.add(mCoverImg);
        uploadCover(covers);
    }

    //上传封面图
    private void uploadCover(List<String> filePath) {
        // The dialog is created once and reused across save attempts, and the isShowing check
        // keeps it from being shown twice.
        if (mLoading == null) {
            mLoading = DialogUtil.loadingDialog(this);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
        // The stored user id is passed to the uploader; it is empty if none was saved.
        String uid = SpUtils.getString(this, "userId", "");
        UpLoadImgThread.getInstance(this).upLoad(filePath, "http://203.0.113.10:93/FileStorage.aspx?os=2&ot=1&oi=1342&t=2", uid, "0", new UpLoadImgThread.CallBackListener() {
            @Override
            public void onFinish(List<String> fillist) {
                // The first returned entry becomes the bean's typeContent. A copy of picList is
                // passed so that removing the placeholder for the upload leaves the grid's list
                // untouched.
                beanAddBanquetHallInfo.setTypeContent(fillist.get(0));
                upload(new ArrayList<>(picList));
            }

            @Override
            public void onError(String message) {
                // On failure the chain stops here: the dialog closes, the message is shown, and
                // nothing further is sent.
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                Toast.makeText(AddBanquetActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void upload(List<String> filePath) {
        // This removes the trailing placeholder from the given copy of picList, so only real paths
        // are sent. The adapter's list keeps its placeholder.
        filePath.remove(filePath.size() - 1);
        String uid = SpUtils.getString(this, "userId", "");
        UpLoadImgThread.getInstance(AddBanquetActivity.this).upLoad(filePath, "http://203.0.113.10:93/FileStorage.aspx?os=2&ot=1&oi=1342&t=2", uid, "0", new UpLoadImgThread.CallBackListener() {
            @Override
            public void onFinish(List<String> fillist) {
                // Non-empty returned entries are joined, each followed by a comma, and the final
                // character is then cut off. For example, entries a and b become "a,b".
                StringBuilder coverB = new StringBuilder();
                for (String s : fillist) {
                    if (!TextUtils.isEmpty(s)) {
                        coverB.append(s);
                        coverB.append(",");
                    }
                }
                String str = coverB.toString();
                str = str.substring(0, str.length() - 1);
                beanAddBanquetHallInfo.setTypeQuestion(str);
                // Last step of the chain: the bean now holds both the cover value and the joined
                // gallery values.
                addBanquetHallInfo(beanAddBanquetHallInfo);
            }

            @Override
            public void onError(String message) {
                if (mLoading != null && mLoading.isShowing()) {
                    mLoading.dismiss();
                }
                Toast.makeText(AddBanquetActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addBanquetHallInfo(BeanAddBanquetHallInfo beanAddBanquetHallInfo) {

        ApiService.Companion.request(this, apiService -> apiService.addBanquetHallInfo(beanAddBanquetHallInfo), (aBoolean, resultMessage) -> {
            if (aBoolean) {
                // The screen closes only when the result code is "200". A successful call with any
                // other code shows no toast and leaves the screen open for another try.
                if ("200".equals(resultMessage.getMessage().getCode())) {
                    Toast.makeText(AddBanquetActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(AddBanquetActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
            // The dialog closes in every outcome of this request, including a failed call.
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
            return null;
        });

    }
}
