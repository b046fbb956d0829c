/*
 * Shows the photos of a package whose id comes from the "id" extra, grouped under area titles, in
 * either a one-column list or a three-column grid. initView creates the adapter, applies the list
 * layout, wires the back and switch buttons and the item click, and then calls initData. initData
 * requests the images with type "0" and flattens each area into one heading entry followed by one
 * entry per non-null image in cusData. setManager swaps the layout manager, keeps the scroll
 * position and hands cusData to the adapter again. An item click opens PhotoActivity with part of
 * the clicked list.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvario.wx.library.base.BaseActivity;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.adapter.SetMealPhotoAdapter;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.interfaces.OnItemClickListener;
import com.melmerix.weddingbusiness.model.SetMealPhotoBean;
import com.melmerix.weddingbusiness.model.SetMealPhotoData;
import com.melmerix.weddingbusiness.ui.activity.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SetMealPhotoActivity extends BaseActivity {
    private SetMealPhotoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * First fully visible item before a layout switch, restored afterward. It stays 0 on the first
     * call, when the RecyclerView has no layout manager yet.
     */
    private int scrollPosition;
    /**
     * Flattened adapter data: an area entry followed by that area's images, repeated for each
     * area. The grid's span lookup reads it by position.
     */
    private List<SetMealPhotoBean> cusData = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * True while the one-column list is shown. The switch button toggles it and swaps the icon.
     */
    private boolean isBig = true;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        final ImageView iv_back = findViewById(R.id.iv_back);
        final ImageView iv_switch = findViewById(R.id.iv_switch);
        mRecyclerView = findViewById(R.id.recycler_view1);
        mAdapter = new SetMealPhotoAdapter(this);
        setManager(0);
        mRecyclerView.setAdapter(mAdapter);

        String combosId = getIntent().getStringExtra("id");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBig) {
                    setManager(1);
                    isBig = false;
                    iv_switch.setImageResource(R.mipmap.ic_switch_small);
                } else {
                    setManager(0);
                    isBig = true;
                    iv_switch.setImageResource(R.mipmap.ic_switch_big);
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<List<String>>() {
            @Override
            public void onItemClick(View v, int pos, List<String> data) {
                Intent intent = new Intent(SetMealPhotoActivity.this, PhotoActivity.class);
                // Passes the images from index pos - 1 to the end. For example, pos 3 with 10
                // strings sends indices 2 to 9, which is 8 images.
                List<String> strings = data.subList(pos - 1, data.size());
                ArrayList<String> list = new ArrayList<>(strings);
                intent.putStringArrayListExtra("imgs", list);
                startActivity(intent);
            }
        });
        initData(combosId);
    }


    /**
     * 切换显示布局管理器
     */
    private void setManager(int style) {
        if (mRecyclerView.getLayoutManager() != null) {
            // GridLayoutManager extends LinearLayoutManager, so this cast works for both layouts
            // that setManager installs.
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        switch (style) {
            case 0:
                mLayoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                //标题项占满一行
                mLayoutManager = new GridLayoutManager(this, 3);
                if (mLayoutManager instanceof GridLayoutManager) {
                    final GridLayoutManager tempManager = (GridLayoutManager) mLayoutManager;
                    tempManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Heading entries take all 3 spans, so they fill a whole row. For
                            // example, a heading followed by 4 images gives a heading row, a row
                            // of 3 images, and a row with 1 image.
                            return cusData.get(position).isTitle() ? tempManager.getSpanCount() : 1;
                        }
                    });
                }
                break;
            default:
                break;
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(scrollPosition);
        // The same cusData list is handed over again, so both layouts show identical entries.
        mAdapter.setList(cusData);
    }

    /**
     * 请求套餐图片数据
     */
    private void initData(String combosid) {
        // cusData is not cleared here, so each call appends to whatever entries it already holds.
        imageList.clear();
        String type = "0";
        ApiService.Companion.request(this, (apiService) -> apiService.getCombosImg(combosid, type), (isSuccess, result) -> {
            if (isSuccess) {
                if ("200".equals(result.getMessage().getCode())) {
                    List<SetMealPhotoData.DataList> data = result.getData();
                    for (int i = 0; i < data.size(); i++) {
                        SetMealPhotoData.DataList dataList = data.get(i);
                        if (!TextUtils.isEmpty(dataList.getAreaName())) {
                            // An area with a non-empty name becomes a heading entry, otherwise a
                            // non-heading entry. Both record the area id, the name and the area's
                            // index i.
                            cusData.add(new SetMealPhotoBean(true, dataList.getAreaId(), dataList.getAreaName(), i));
                        }else {
                            cusData.add(new SetMealPhotoBean(false, dataList.getAreaId(), dataList.getAreaName(), i));

                        }
                        List<SetMealPhotoData.ImageList> imageData = dataList.getImageData();
                        for (SetMealPhotoData.ImageList image : imageData) {
                            String result1 = image.getImage();
                            // A null image is logged to standard output and then skipped, so only
                            // non-null paths reach cusData.
                            if (result1 == null) {
                                System.out.println("图片返回有空值=============");
                            }
                            if (result1 != null) {
                                cusData.add(new SetMealPhotoBean(result1));
                            }

                        }

                    }
                    // The adapter receives the list only after every area has been flattened. A
                    // non-"200" code shows the inform text and leaves the list unchanged.
                    mAdapter.setList(cusData);

                } else {
                    Toast.makeText(this, result.getMessage().getInform() + "", Toast.LENGTH_SHORT).show();

                }
            }

            return null;
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_meal_photo;
    }
}
