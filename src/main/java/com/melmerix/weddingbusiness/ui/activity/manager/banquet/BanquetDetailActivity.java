/*
 * Shows one banquet hall's details, looked up by the "id" intent extra, and lets the user open an
 * editor for it. onCreate checks the id and binds views. onResume restarts the image banner and
 * fetches the hall info again each time the screen comes back, so edits made elsewhere show up on
 * return. A successful reply fills the banner pages and text fields in setupView and builds the
 * BanquetBean that the edit button hands to EditorBanquetActivity.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.banquet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.fenvario.wx.library.base.BaseActivity;
import com.melmerix.im.R;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.BanquetBean;
import com.melmerix.weddingbusiness.model.ResultHotelBanquetInfo;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.Locale;

public class BanquetDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = BanquetDetailActivity.class.getSimpleName();

    private ImageView back;

    private MZBannerView banner;

    private TextView name;
    private TextView banquet_area;
    private TextView banquet_length;
    private TextView banquet_width;
    private TextView banquet_height;
    private TextView banquet_column;
    private TextView banquet_table_num;
    private TextView tv_service_money;
    private TextView tv_lowest_money;
    private TextView tv_ding_money;
    private TextView btn_edit;

    String id;

    BanquetBean banquetBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);

        id = getIntent().getStringExtra("id");
        // An empty or missing id ends the activity at once. Finishing inside onCreate skips
        // onResume, which would otherwise use the banner before initView has bound it.
        if(TextUtils.isEmpty(id)){
            finish();
            return;
        }
        initView();
        setClickListener();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Autoplay resumes here for pages already loaded. setupView starts it again after
        // replacing the pages.
        banner.start();
        // Fetching in onResume rather than onCreate reloads the data after the editor closes.
        GetHotelBanquetlInfo(id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops autoplay while the screen is not visible.
        banner.pause();
    }

    private void setClickListener() {
        back.setOnClickListener(this);
    }

    private void initView() {
        back = findViewById(com.fenvario.wx.library.R.id.back);

        btn_edit = findViewById(com.melmerix.weddingbusiness.R.id.btn_edit);
        banner = findViewById(com.melmerix.weddingbusiness.R.id.banner);
        banner.setDelayedTime(3000);//设置轮播时间
        banner.setIndicatorVisible(true);//设置指示器可见
        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);//设置指示器居中

        name = findViewById(R.id.name);
        banquet_area = findViewById(com.melmerix.weddingbusiness.R.id.banquet_area);
        banquet_length = findViewById(com.melmerix.weddingbusiness.R.id.banquet_length);
        banquet_width = findViewById(com.melmerix.weddingbusiness.R.id.banquet_width);
        banquet_height = findViewById(com.melmerix.weddingbusiness.R.id.banquet_height);
        banquet_column = findViewById(com.melmerix.weddingbusiness.R.id.banquet_column);
        banquet_table_num = findViewById(com.melmerix.weddingbusiness.R.id.banquet_table_num);
        tv_service_money = findViewById(com.melmerix.weddingbusiness.R.id.tv_service_money);
        tv_lowest_money = findViewById(com.melmerix.weddingbusiness.R.id.tv_lowest_money);
        tv_ding_money = findViewById(com.melmerix.weddingbusiness.R.id.tv_ding_money);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BanquetDetailActivity.this,EditorBanquetActivity.class);
                // banquetBean stays null until the first successful load, so pressing edit earlier
                // sends a null extra.
                intent.putExtra("banquetBean",banquetBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs only after a reply with code "200". For example, acreage 500 shows "500m²", table
     * counts 10 and 30 show "10-30", and service charge 10 shows "10%". The %d patterns need
     * getColumn and the table counts to return integer types, or String.format throws.
     */
    private void setupView(ResultHotelBanquetInfo resultHotelBanquetInfo) {
        banner.setPages(resultHotelBanquetInfo.getData(), new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // setPages replaces the old pages, so autoplay is started again on the new set.
        banner.start();

        name.setText(resultHotelBanquetInfo.getBanquetHallName());
        banquet_area.setText(String.format("%sm²", resultHotelBanquetInfo.getAcreage()));
        banquet_length.setText(String.format("%sm", resultHotelBanquetInfo.getLength()));
        banquet_width.setText(String.format("%sm", resultHotelBanquetInfo.getWidth()));
        banquet_height.setText(String.format("%sm", resultHotelBanquetInfo.getHeight()));
        banquet_column.setText(String.format(Locale.CHINA, "%d根", resultHotelBanquetInfo.getColumn()));
        banquet_table_num.setText(String.format(Locale.CHINA, "%d-%d", resultHotelBanquetInfo.getMinTableCount(), resultHotelBanquetInfo.getMaxTableCount()));
        tv_service_money.setText(resultHotelBanquetInfo.getServiceCharge()+"%");
        tv_lowest_money.setText(resultHotelBanquetInfo.getDiscountCharge()+"%");
        tv_ding_money.setText(resultHotelBanquetInfo.getEarnestMoney()+"元");
        // A fresh bean is built on each load. It copies only acreage, name, ID, height, logo, max
        // table count and shelf type; length, width, columns, min table count and the charges are
        // not carried to the editor.
        banquetBean = new BanquetBean();
        banquetBean.setAcreage(resultHotelBanquetInfo.getAcreage());
        banquetBean.setBanquetHallName(resultHotelBanquetInfo.getBanquetHallName());
        banquetBean.setBanquetID(resultHotelBanquetInfo.getBanquetID());
        banquetBean.setHeight(resultHotelBanquetInfo.getHeight());
        banquetBean.setHotelLogo(resultHotelBanquetInfo.getHotelLogo());
        banquetBean.setMaxTableCount(resultHotelBanquetInfo.getMaxTableCount());
        banquetBean.setShelfType(resultHotelBanquetInfo.getShelfType());
    }

    @Override
    public void onClick(View v) {
        // Only the back button routes here, because btn_edit has its own listener.
        if (v.getId() == com.fenvario.wx.library.R.id.back) {
            finish();
        }
    }

    private void GetHotelBanquetlInfo(String banquetId) {
        // The first lambda picks the API call, and the second receives the parsed result.
        ApiService.Companion.request(this, service -> {
            return service.getHotelBanquetlInfo(banquetId);
        }, (isSuccess, result) -> {
            // Any failure or non-"200" code is dropped silently, leaving the views as they were. A
            // successful reply must carry a non-null message.
            if(isSuccess && "200".equals(result.getMessage().getCode())){
                setupView(result);
            }
            // The callback has to return a value, and null satisfies that.
            return null;
        });
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_banquet_detail;
    }

    /**
     * Each page gets its own holder: createView stores the page's ImageView, and onBind later
     * fills that same view.
     */
    public class BannerViewHolder implements MZViewHolder<ResultHotelBanquetInfo.DataBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(com.melmerix.weddingbusiness.R.layout.item_banner_banquet_detail_layout, null);
            mImageView = view.findViewById(com.melmerix.weddingbusiness.R.id.banner_image);
            return view;
        }

        /**
         * Shows a gray placeholder while the image at data.getImgUrl() loads, then center-crops it
         * with no fade-in.
         */
        @Override
        public void onBind(Context context, int position, ResultHotelBanquetInfo.DataBean data) {
            // 数据绑定
            Glide.with(context)
                    .load(data.getImgUrl())
                    .placeholder(com.melmerix.weddingbusiness.R.color.gray_background)
                    .centerCrop()
                    .dontAnimate()
                    .into(mImageView);
        }
    }
}
