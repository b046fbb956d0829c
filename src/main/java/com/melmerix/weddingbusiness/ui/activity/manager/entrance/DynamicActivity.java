/*
 * Shows the detail page of one post passed in by intent, as an image carousel or a video, with its
 * author header, like count, comment list and follow controls. initView binds the views and calls
 * init. init wires listeners, dialogs, the banner and the comment list, then initDatas picks image
 * or video mode and calls getInfo. The asynchronous response reaches setData, which fills the page
 * and keeps the loaded record for later like, follow and delete requests. Like and follow requests
 * update their widgets directly on a "200" code, while adding or deleting a comment re-fetches
 * through refresh. Video pause, resume, rotation, back handling and release follow the activity
 * lifecycle through the isPlay and isPause flags.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmerix.weddingbusiness.R;
import com.melmerix.weddingbusiness.adapter.DynamicCommentAdapter;
import com.melmerix.weddingbusiness.api.ApiService;
import com.melmerix.weddingbusiness.model.DynamicData;
import com.melmerix.weddingbusiness.model.DynamicDetailsData;
import com.melmerix.weddingbusiness.ui.activity.PhotoActivity;
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity;
import com.melmerix.weddingbusiness.utils.CustomLinearLayoutManager;
import com.melmerix.weddingbusiness.utils.DensityUtil;
import com.melmerix.weddingbusiness.utils.SoftKeyBoardListener;
import com.melmerix.weddingbusiness.utils.TextLUtil;
import com.melmerix.weddingbusiness.widget.LandLayoutVideo;
import com.melmerix.weddingbusiness.widget.MyRelativeLayout;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Implements View.OnClickListener only for the share icon, which initView registers with this;
 * every other view gets its own anonymous listener in init.
 */
public class DynamicActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerViewCom;
    private CircleImageView civLogo;
    private TextView  tvUserName;
    private TextView tvIdentity;
    private TextView focus;
    private CircleImageView civLogo1;
    private TextView  tvUserName1;
    private TextView tvIdentity1;
    private TextView focus1;
    private TextView tvTime;
    private MyRelativeLayout llImages;
    private TextView tvDesc;
    private TextView tvLikeNumber;
    private TextView tvTotalComment;
    private TextView tvPublish;
    private EditText etComment;
    private ImageView ivLike;
    private ImageView ivShare;
    /**
     * Starts true and is overwritten only by isMeDynamic, which runs only when who is 1. Because
     * onClick also requires who == 1, this default alone never opens the action sheet.
     */
    private boolean isMe = true;
    private int selectState = -1;
    /**
     * Decides whether a tap on either follow button calls focus() or opens the unfollow
     * confirmation. setData, focus and unfocus each set it together with the text of both buttons,
     * so the flag and the labels stay in step.
     */
    private boolean isFocused = false;
    private DynamicCommentAdapter commentAdapter;
    private NestedScrollView mScrollView;
    private ConvenientBanner mAdBanner;
    private CBViewHolderCreator mAdView;
    private MaterialDialog dialog;
    private MaterialDialog dialog2;
    private InputMethodManager im;
    /**
     * Image URLs split from the record's file URL in setData. The banner's item click copies them
     * into a new ArrayList before handing them to PhotoActivity.
     */
    private List<String> pics;
    /**
     * Read from the intent in initDatas with 1 as the default. Value 2 switches the layout to
     * video and builds the player; setData treats 1 as the image carousel and every other value as
     * video.
     */
    private int type;
    private int who;
    private RelativeLayout mVideoLayout;
    private ActionSheetDialog sheetDialog;
    /**
     * Local like counter, seeded from the record's thumb count in setData and then moved up or
     * down by one after each successful like request, rather than re-read from the server.
     */
    private int likeNum;
    /**
     * comID, commerID and nowPosition hold the comment tapped last, so dialog2's confirm button
     * can still pass them to removeCom after the tap handler has returned.
     */
    private String comID;
    private String commerID;
    private int nowPosition;

    private LandLayoutVideo detailPlayer;
    /**
     * isPlay turns true once the player reports onPrepared, and isPause tracks onPause and
     * onResume; together they gate rotation handling and player release.
     */
    private boolean isPlay;
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOption;
    private ImageView coverImageView;


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        // Every field is bound before init runs, because init and the methods it reaches use these
        // views without null checks.
        mScrollView=findViewById(R.id.my_scroll);
        civLogo=findViewById(R.id.civ_logo);
        tvUserName=findViewById(R.id.tv_user_name);
        tvIdentity=findViewById(R.id.tv_identity);
        focus=findViewById(R.id.focus);
        civLogo1=findViewById(R.id.civ_logo_1);
        tvUserName1=findViewById(R.id.tv_user_name_1);
        tvIdentity1=findViewById(R.id.tv_identity_1);
        focus1=findViewById(R.id.focus_1);
        tvTime=findViewById(R.id.tv_time);
        llImages=findViewById(R.id.ll_images);
        mRecyclerViewCom=findViewById(R.id.recycler_view_comment);
        tvDesc=findViewById(R.id.tv_desc);
        tvLikeNumber=findViewById(R.id.tv_total_like);
        tvTotalComment=findViewById(R.id.tv_total_comment);
        etComment=findViewById(R.id.et_comment);
        ivLike=findViewById(R.id.iv_like);
        ivShare=findViewById(R.id.iv_share);
        tvPublish=findViewById(R.id.tv_publish);
        mVideoLayout=findViewById(R.id.rl_video);
        detailPlayer =  findViewById(R.id.detail_player);
        // The back button's id comes from the base library's resources. It is routed through
        // onBackPressed so that a fullscreen video is closed before the activity finishes.
        findViewById(com.fenvario.wx.library.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivShare.setOnClickListener(this);

        init();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic;
    }



    private String userID;
    private DynamicData.DataList data;

    private void init() {
        // Read once here and used by isMeDynamic, setData and the like button. Most request
        // methods re-read "userId" from SpUtils at call time instead of using this field.
        userID = SpUtils.getString(this, "userId", "");

        // The list record passed in by the caller. Its dynamic id drives getInfo, refresh and
        // addComments, and its object id feeds isMeDynamic; the full detail arrives later in
        // setData.
        data = (DynamicData.DataList) getIntent().getSerializableExtra("data");

        CustomLinearLayoutManager manager2=new CustomLinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager2.setScrollEnabled(false);

        tvLikeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicID!=null && !"".equals(dynamicID)){
                }
            }
        });
        civLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogoClick();
            }
        });
        civLogo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogoClick();
            }
        });
       // Converts the scroll offset from pixels to dp and divides by 200, so the second header
       // reaches full opacity after 200 dp of scrolling. For example, 100 dp gives 0.5, which is
       // shown at half alpha, and 60 dp gives 0.3, which hides it.
       mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
           @Override
           public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
               setAlpha(DensityUtil.px2dip(DynamicActivity.this, scrollY)/200.0f);
           }
       });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComments();
            }
        });
        // Both follow buttons share the same logic: follow directly when not following, otherwise
        // ask for confirmation before unfollowing.
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFocused) {
                    dialog.show();
                } else {
                    focus();
                }

            }
        });
        focus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFocused) {
                    dialog.show();
                } else {
                    focus();
                }
            }
        });

        // Built once here, before any tap can reach the follow buttons. Only its second button
        // calls unfocus; the first just closes the dialog.
        dialog = new MaterialDialog(this);
        dialog.isTitleShow(false).btnNum(2).content(
                "确定要取消关注吗？")
                .btnText("取消", "确定").
                setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                unfocus();
                            }
                        });

        // Confirms comment deletion. The confirm button reads nowPosition, comID and commerID,
        // which the comment click handler fills before showing this dialog.
        dialog2= new MaterialDialog(this);
        dialog2.isTitleShow(false).btnNum(2).content(
                "确定要删除评论吗？")
                .btnText("取消", "确定").
                setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog2.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog2.dismiss();
                                removeCom(nowPosition,comID,commerID);
                            }
                        });

        //监听软键盘
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // When the keyboard appears, the like icon is swapped for the publish button so
                // the typed comment can be sent.
                etComment.setCursorVisible(true);
                ivLike.setVisibility(View.GONE);
                tvPublish.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, the like icon returns only if the input is empty. A
                // draft keeps the publish button visible so it can still be sent.
                if (etComment.getText().toString().equals("")){
                    etComment.setCursorVisible(false);
                    ivLike.setVisibility(View.VISIBLE);
                    tvPublish.setVisibility(View.GONE);
                }else {
                    etComment.setCursorVisible(true);
                    ivLike.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.VISIBLE);

                }

            }
        });





        //广告页的轮转初始化

        mAdBanner = (ConvenientBanner)findViewById(R.id.fragment_head_ad);
        // Creates a fresh AdBannerHolderView for each banner page. setData later passes this
        // creator and the URL list to setPages.
        mAdView = new CBViewHolderCreator<DynamicActivity.AdBannerHolderView>() {
            @Override
            public DynamicActivity.AdBannerHolderView createHolder() {
                return new DynamicActivity.AdBannerHolderView();
            }
        };
        //图片轮换的做效果和逻辑
        mAdBanner
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.circle_lead_unslected, R.drawable.circle_lead_slected})//设置两个点图片作为翻页指示器
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//设置指示器的方向
                .startTurning(3000)//设置自动切换（同时设置了切换时间间隔）
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // putStringArrayListExtra takes an ArrayList, while pics comes from
                        // Arrays.asList, so the list is copied. "now" carries the tapped page
                        // index so the viewer can open at that image.
                        Intent intent=new Intent(DynamicActivity.this, PhotoActivity.class);
                        intent.putExtra("now",position);
                        intent.putStringArrayListExtra("imgs",new ArrayList<>(pics));
                        startActivity(intent);
                    }
                })
                .setManualPageable(true);

        // Nested scrolling is turned off so the comments move with the outer NestedScrollView,
        // whose offset drives setAlpha.
        mRecyclerViewCom.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewCom.setNestedScrollingEnabled(false);
        commentAdapter=new DynamicCommentAdapter();
        mRecyclerViewCom.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Every tap records the position and ids, but the delete dialog opens only when the
            // commenter id equals the stored user id, so only the user's own comments can be
            // deleted from here.
            nowPosition=position;


            comID=commentAdapter.getData().get(position).getCommentsID();
            commerID=commentAdapter.getData().get(position).getCommentsPeopleId();
                if (commerID.equals(SpUtils.getString(DynamicActivity.this, "userId", ""))) {

                        dialog2.show();

                }


            }
        });


        // Sends the opposite of the loaded state: 0 becomes 1 (like), and any other value becomes
        // 0. LikeData stays null until setData runs, so taps made before the detail loads do
        // nothing.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userID!=null){
                    if (LikeData!=null){
                        addAndRemoveLikeData(LikeData.getState()==0?1:0,""+dynamicID, userID);
                    }

                }
            }
        });

        // Called last because the video setup and the later setData call rely on the adapter,
        // banner, dialogs and listeners created above.
        initDatas();

    }


    private DynamicDetailsData LikeData;
    private String dynamicID;
    private void initDatas() {


         type = getIntent().getIntExtra("type", 1);
         who = getIntent().getIntExtra("who", 0);
        // Video mode hides the image container and builds the player now. setData then only
        // supplies the cover and URL.
        if (type == 2) {
            llImages.setVisibility(View.GONE);
            mVideoLayout.setVisibility(View.VISIBLE);
            initVideo();//使播放器开始运作

        } else {
            llImages.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);
        }
        // With who == 1, ownership is checked against the intent record's object id, which also
        // builds the share/delete sheet. Otherwise only the plain share icon is shown.
        if (who == 1) {
            isMeDynamic(data.getObjectId());
        } else {
            ivShare.setImageResource(R.mipmap.ic_dynamicshare);
        }
        //用于获取属于谁的动态，进去添加关注模块
        getInfo();

    }

    private String objectID;
    private DynamicDetailsData dynamicDetailsData;
    /**
     * Receives the detail response from getInfo. It keeps the record in three fields
     * (dynamicDetailsData, LikeData and, through its ids, objectID and dynamicID), which the
     * follow, like and delete actions read later.
     */
    private void setData(DynamicDetailsData data) {
        objectID=data.getObjectId();
        dynamicDetailsData=data;
        dynamicID=data.getDynamicID();
        LikeData=data;
        String identityName = SpUtils.getString(DynamicActivity.this, "identityName", "");
        // When the author is the current user, both follow buttons are hidden; setAlpha then
        // leaves focus1 GONE. Each branch sizes the name and identity text with its own numeric
        // arguments.
        if (data.getObjectId().equals(userID)) {
            focus.setVisibility(View.GONE);
            focus1.setVisibility(View.GONE);
            TextLUtil.setLength(this, tvUserName, tvIdentity, data.getDynamicerName(), identityName,86,6);
            TextLUtil.setLength(this, tvUserName1, tvIdentity1, data.getDynamicerName(), identityName,125,6);
        } else {
            focus.setVisibility(View.VISIBLE);
            focus1.setVisibility(View.VISIBLE);

            // A follow state of 1 is the only value treated as followed; any other value shows the
            // "+关注" style.
            isFocused=(data.getFollowState()==1);
            if (isFocused) {
                focus.setText("已关注");
                focus.setTextColor(ContextCompat.getColor(this, R.color.textGray));
                focus.setBackgroundResource(R.drawable.bg_gray_line);
                focus1.setText("已关注");
                focus1.setTextColor(ContextCompat.getColor(this, R.color.textGray));
                focus1.setBackgroundResource(R.drawable.bg_gray_line);
            } else {
                focus.setText("+关注");
                focus.setTextColor(ContextCompat.getColor(this, R.color.white));
                focus.setBackgroundResource(R.drawable.bg_btn_pink_deep_rect);
                focus1.setText("+关注");
                focus1.setTextColor(ContextCompat.getColor(this, R.color.white));
                focus1.setBackgroundResource(R.drawable.bg_btn_pink_deep_rect);
            }
            TextLUtil.setLength(this, tvUserName, tvIdentity, data.getDynamicerName(), identityName,151,6);
            TextLUtil.setLength(this, tvUserName1, tvIdentity1, data.getDynamicerName(), identityName,190,6);
        }
        Glide.with(this).load(data.getDynamicerHeadportrait()).error(R.color.gray_background).into(civLogo);
        Glide.with(this).load(data.getDynamicerHeadportrait()).error(R.color.gray_background).into(civLogo1);
        tvTime.setText(data.getCreateTime());
         likeNum = data.getGivethumbCount();
        tvLikeNumber.setText(likeNum + " 喜欢");
        tvDesc.setText(data.getContent());
        tvTotalComment.setText(data.getCommentsCount() + " 评论");
        // A state of 0 shows the unliked icon; any other value shows the liked one, matching the
        // toggle in the like button's listener.
        if (data.getState()==0){
            //未喜欢
            ivLike.setImageResource(R.mipmap.ic_like_nor);
        }else {
            ivLike.setImageResource(R.mipmap.ic_like_pre);
        }

        // The comma-separated file URL becomes one banner page per entry, e.g. "a.jpg,b.jpg" gives
        // two pages.
        if (type == 1) {
            //图片类型的ImageUrl转换成pics
            pics = Arrays.asList(data.getFileUrl().split(","));
            mAdBanner.setPages(mAdView, pics);
        } else {
            // The video branch uses coverImageView and gsyVideoOption created in initVideo. build
            // applies all collected options, the cover and the file URL to detailPlayer.
            Glide.with(this).load(data.getCoverImg()).into(coverImageView);
            gsyVideoOption.setThumbImageView(coverImageView)
                                .setUrl(data.getFileUrl())
                                .setVideoTitle("")
                                .build(detailPlayer);
        }
        // Replaces the whole comment list with the one in the response.
        commentAdapter.setList(data.getData());

    }






    private void setLogoClick() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // sheetDialog is created only when isMeDynamic finds the user is the author, which
                // is also the only case that leaves isMe true after the check. The who test
                // ensures that check has run.
                if (isMe && who == 1) {
                    sheetDialog.isTitleShow(false).show();
                }
                break;

        }

    }

    /**
     * 刷新数据
     * 动态详情
     */

    private void getInfo() {
        // The request lambda uses the field data for the dynamic id, while the callback's data
        // parameter shadows that field and is the response. A "200" code goes to setData; any
        // other code toasts the server's inform text, and a failed request toasts a network error.
        ApiService.Companion.request(
                this,
                service -> service.getDynamicInfo(SpUtils.getString(this, "userId", ""), data.getDynamicID()),
                (b, data) -> {
                    if (b) {
                        if ("200".equals(data.getMessage().getCode())) {
                            setData(data);
                        }else {
                            Toast.makeText(this,data.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }

    /**
     * Re-fetches the same detail but applies only the comment list and count. It also clears the
     * input and hides the keyboard, so it serves as the follow-up after a comment is added or
     * removed.
     */
    private void refresh() {
        ApiService.Companion.request(
                this,
                service -> service.getDynamicInfo(SpUtils.getString(this, "userId", ""),data.getDynamicID()),
                (b, dynamicData) -> {
                    if (b) {
                        if ("200".equals(dynamicData.getMessage().getCode())) {
                        commentAdapter.setList(dynamicData.getData());
                        etComment.setText("");
                        // The InputMethodManager is fetched on first use and cached in im for
                        // later refreshes.
                        if (im == null) {
                            im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        }
                        im.hideSoftInputFromWindow(etComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        tvTotalComment.setText(dynamicData.getCommentsCount() + " 评论");
                        }else {
                            Toast.makeText(this,dynamicData.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }

    /**
     * 判断是否是自己的动态
     */

    private void isMeDynamic(String uid) {
        // Compares against the userID read in init. The owner gets the "more" icon and a two-item
        // sheet; only the second item ("删除") sends a request, using the id of the record loaded by
        // setData.
        if (uid.equals(userID)) {
            isMe = true;
            ivShare.setImageResource(R.mipmap.ic_app_gray_more);
            String[] stringItems = new String[]{"分享", "删除"};
            sheetDialog = new ActionSheetDialog(this, stringItems, null);
            sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            removeDynamic(dynamicDetailsData.getDynamicID());
                            break;

                    }
                    // The sheet closes after any item, including the first, which sends nothing.
                    sheetDialog.dismiss();
                }
            });
        } else {
            isMe = false;
            ivShare.setImageResource(R.mipmap.ic_dynamicshare);
        }
    }

    /**
     * 删除动态
     */
    private void removeDynamic(String id) {
        // Without a stored user id the delete is dropped silently. A successful delete only shows
        // a toast, and the screen stays open.
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            return;
        }
        ApiService.Companion.request(
                this,
                service -> service.delDynamic(id),
                (b, message) -> {
                    if (b) {
                        if ("200".equals(message.getMessage().getCode())) {
                            Toast.makeText(this,"已删除",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(this,message.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }

    /**
     * 点赞
     */
    private void addAndRemoveLikeData(int state, String dynamicID, String userId) {
        // Unlike focus and removeCom, a missing user id here opens the login screen instead of
        // returning silently.
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            startActivity(new Intent(this, LoginCodeActivity.class));
            return;
        }
        ApiService.Companion.request(
                this,
                service -> service.addLike(dynamicID,userId),
                (b, message) -> {
                    if (b) {
                        if ("200".equals(message.getMessage().getCode())) {
                            // state is the target value captured when the call was made. Example:
                            // LikeData state 0 and likeNum 5 sends 1, and on success the label
                            // shows 6 with the filled icon. The request itself carries only the
                            // two ids.
                            if (state == 0) {
                                likeNum--;
                                tvLikeNumber.setText(likeNum + " 喜欢");
                                ivLike.setImageResource(R.mipmap.ic_like_nor);
                            } else {
                                likeNum++;
                                tvLikeNumber.setText(likeNum + " 喜欢");
                                ivLike.setImageResource(R.mipmap.ic_like_pre);

                            }
                            System.out.println("第二----------"+state);
                            // Stores the new state so the next tap sends the opposite value.
                            LikeData.setState(state);
                        }else {
                            Toast.makeText(this,message.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }

    /**
     * 添加评论
     */
    private void addComments() {
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        String content = etComment.getText().toString();
        if ("".equals(content.trim())) {
            Toast.makeText(this, "请填写评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            startActivity(new Intent(this, LoginCodeActivity.class));
            return;
        }
        ApiService.Companion.request(
                this,
                service -> service.addComment( data.getDynamicID(),SpUtils.getString(this, "userId", ""), content),
                (b, dynamicData) -> {
                    if (b) {
                        if ("200".equals(dynamicData.getMessage().getCode())) {
                            // A successful add does not insert the comment locally; refresh
                            // reloads the list and count, and clears the input.
                            refresh();
                        }else {
                            Toast.makeText(this,dynamicData.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }

    /**
     * 关注
     */

    private void focus() {
        // Without a stored user id nothing is sent and no message is shown. objectID, set in
        // setData, is the author id being followed.
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            return;
        }
        // On success, isFocused and both button copies switch to the followed style, mirroring the
        // followed branch of setData.
        ApiService.Companion.request(
                this,
                service -> service.userFollow(SpUtils.getString(this, "userId", ""),objectID),
                (b, message) -> {
                    if (b) {
                        if ("200".equals(message.getMessage().getCode())) {
                            isFocused = true;
                            focus.setText("已关注");
                            focus.setTextColor(ContextCompat.getColor(this, R.color.textGray));
                            focus.setBackgroundResource(R.drawable.bg_gray_line);
                            focus1.setText("已关注");
                            focus1.setTextColor(ContextCompat.getColor(this, R.color.textGray));
                            focus1.setBackgroundResource(R.drawable.bg_gray_line);
                        }else {
                            Toast.makeText(this,message.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }

    /**
     * 取消关注
     */

    private void unfocus() {
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            return;
        }
        // Mirror of focus: on success, the flag and both buttons return to the "+关注" style.
        ApiService.Companion.request(
                this,
                service -> service.delUserFollow(SpUtils.getString(this, "userId", ""),objectID),
                (b, message) -> {
                    if (b) {
                        if ("200".equals(message.getMessage().getCode())) {
                            isFocused = false;
                            focus.setText("+关注");
                            focus.setTextColor(ContextCompat.getColor(this, R.color.white));
                            focus.setBackgroundResource(R.drawable.bg_btn_pink_deep_rect);
                            focus1.setText("+关注");
                            focus1.setTextColor(ContextCompat.getColor(this, R.color.white));
                            focus1.setBackgroundResource(R.drawable.bg_btn_pink_deep_rect);
                        }else {
                            Toast.makeText(this,message.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }


    /**
     * 轮播图的本地加载
     */
    public class AdBannerHolderView implements Holder<String> {
        /**
         * createView must run before UpdateUI, since UpdateUI loads into the ImageView that
         * createView stores. Each holder owns exactly one ImageView.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).placeholder(R.color.gray_background).into(imageView);
        }
    }

    /**
     * 删除评论
     */
    private void removeCom(int positon,String comID,String uid){
        // uid is the commenter id, which the click handler already matched against the current
        // user. A missing stored user id drops the request silently.
        if (TextUtils.isEmpty(SpUtils.getString(this, "userId", ""))) {
            return;
        }
        ApiService.Companion.request(
                this,
                service ->  service.delComment(comID,uid),
                (b, message) -> {
                    if (b) {
                        if ("200".equals(message.getMessage().getCode())) {
                            //取消
                            refresh();
                            // refresh is asynchronous, so this toast appears before the reloaded
                            // list arrives.
                            Toast.makeText(this,"完成",Toast.LENGTH_SHORT).show();

                        }else {
                            Toast.makeText(this,message.getMessage().getInform(),Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,"网络请求错误",Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
        );
    }


    //监听滑动 改变透明度
    private void setAlpha(float alpha) {
        // Values above 1 are clamped. Below 0.5 the second header is hidden entirely rather than
        // drawn faint. From 0.5 up it is shown with that alpha, so it jumps into view at half
        // opacity.
        alpha = (alpha<1.0f)?alpha:1.0f;
        if (alpha < 0.5) {
            // Checks GONE first so an own post, whose follow button setData removed, does not get
            // it back while scrolling.
            if (focus1.getVisibility() != View.GONE) {
                focus1.setVisibility(View.INVISIBLE);
            }
            civLogo1.setVisibility(View.INVISIBLE);
            tvUserName1.setVisibility(View.INVISIBLE);
            tvIdentity1.setVisibility(View.INVISIBLE);
        } else {
            if (focus1.getVisibility() != View.GONE) {
                focus1.setVisibility(View.VISIBLE);
                focus1.setAlpha(alpha);
            }
            civLogo1.setVisibility(View.VISIBLE);
            tvUserName1.setVisibility(View.VISIBLE);
            tvIdentity1.setVisibility(View.VISIBLE);
            civLogo1.setAlpha(alpha);
            tvUserName1.setAlpha(alpha);
            tvIdentity1.setAlpha(alpha);
        }
    }



    private void initVideo() {
        // The cover view is created here but filled in setData once the cover URL is known.
        coverImageView = new ImageView(this);
        resolveNormalVideoUI();
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // The builder is kept in a field because options are only applied to detailPlayer in
        // setData, after the URL arrives.
        gsyVideoOption= new GSYVideoOptionBuilder();
        gsyVideoOption
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);//title
                        Debuger.printfError("***** onPrepared **** " + objects[1]);//当前非全屏player
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Rotation is enabled and isPlay set only once playback is prepared. Until
                        // then, onConfigurationChanged and onDestroy skip the player.
                        isPlay = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Leaving fullscreen returns the orientation helper to portrait.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // A locked player disables automatic rotation, and unlocking re-enables
                        // it; onConfigurationChanged relies on that state.
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                });


        // Replaces the default fullscreen button action with a direct call to
        // startWindowFullscreen on this activity.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                detailPlayer.startWindowFullscreen(DynamicActivity.this, true, true);
            }
        });
    }


    @Override
    protected void onPause() {
        // getCurPlay returns the fullscreen player when one exists, so the visible player is the
        // one paused.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Orientation changes are forwarded to the player only while it is playing and not
            // paused, which lets it enter or leave fullscreen on rotation.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

    }

    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    private GSYVideoPlayer getCurPlay() {
        // When a fullscreen window player exists it is the active one; otherwise the inline
        // detailPlayer is used.
        if (detailPlayer.getFullWindowPlayer() != null) {
            return  detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // The orientation is reset to portrait before the fullscreen check, so closing
            // fullscreen with back does not leave the screen rotated.
            orientationUtils.backToProtVideo();
        }
        // If a fullscreen window was open, this call closes it and the activity stays; only a
        // second back press finishes the page.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Resumes whichever player getCurPlay returns, mirroring onPause.
        getCurPlay().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if playback was prepared. The orientation listener is
        // released whenever initVideo created it.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }



}
