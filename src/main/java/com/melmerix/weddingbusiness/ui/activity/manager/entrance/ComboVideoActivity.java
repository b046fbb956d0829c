/*
 * Shows a list of combo videos taken from the "bean" extra, all played through one GSYVideoHelper
 * that the activity shares with ComboVideoAdapter. initView reads the extra and wires the list,
 * then builds the helper and its options, hands both to the adapter, and fills the list through
 * refresh. While the user scrolls, a playing row that leaves the screen is shrunk to a floating
 * small window, and it goes back into its row when it scrolls into view again. Lifecycle callbacks
 * pause, resume and release the global GSYVideoManager, and onBackPressed leaves full screen while
 * the device is in landscape.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvario.wx.library.R;
import com.fenvario.wx.library.base.BaseActivity;
import com.melmerix.weddingbusiness.adapter.ComboVideoAdapter;
import com.melmerix.weddingbusiness.model.ResultGetComboVideo;
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import org.jetbrains.annotations.Nullable;

public class ComboVideoActivity extends BaseActivity implements View.OnClickListener {

    private ComboVideoAdapter mVideoAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set on every scroll from the layout manager. Both the scroll listener and onQuitSmallWidget
     * read these to decide whether the playing row is on screen.
     */
    private int firstVisibleItem, lastVisibleItem;
    private MyLoadRecyclerView mVideoRecyclerView;
    /**
     * True only while the last configuration change reported landscape. onBackPressed uses it to
     * choose between leaving full screen and closing the activity.
     */
    private boolean mFull;
    private GSYVideoHelper smallVideoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    private ResultGetComboVideo mComboVideo;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mComboVideo=(ResultGetComboVideo)getIntent().getSerializableExtra("bean");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(com.melmerix.weddingbusiness.R.id.rule).setOnClickListener(this);
        mVideoRecyclerView = findViewById(com.melmerix.weddingbusiness.R.id.video_recycler);
        mVideoAdapter=new ComboVideoAdapter(this);
        //列表进制缓存播放控制
        linearLayoutManager = new LinearLayoutManager(this);
        mVideoRecyclerView.setLinearLayout(linearLayoutManager);

        // The listener reads smallVideoHelper, which is only assigned further down in initView. It
        // relies on no scroll callback arriving before that assignment.
        mVideoRecyclerView.setListScrollListener(new MyLoadRecyclerView.OnListScrollListener() {
            @Override
            public void onScroll(int dx) {
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                Debuger.printfLog("firstVisibleItem " + firstVisibleItem + " lastVisibleItem " + lastVisibleItem);

                if (smallVideoHelper.getPlayPosition() >= 0) {
                    //大于0说明有播放,//对应的播放列表TAG
                    if (smallVideoHelper.getPlayTAG().equals(mVideoAdapter.TAG)) {
                        //当前播放的位置
                        int position = smallVideoHelper.getPlayPosition();
                        //不可视的是时候
                        if ((position < firstVisibleItem || position > lastVisibleItem)) {
                            //如果是小窗口或全屏就不需要处理
                            if (!smallVideoHelper.isSmall() && !smallVideoHelper.isFull()) {
                                //小窗口
                                int size = CommonUtil.dip2px(ComboVideoActivity.this, 150);
                                // The small window is 150dp high with a width 1.78 times the
                                // height. For example, at a density of 2, size is 300px and the
                                // Point is (534, 300).
                                smallVideoHelper.showSmallVideo(new Point((int) (size * 1.78), size), true, true);
                            }
                        } else {
                            //如果小窗口，移除
                            if (smallVideoHelper.isSmall()) {
                                // The playing row is visible again, so the floating window is
                                // moved back into the list instead of staying on top of it.
                                smallVideoHelper.smallVideoToNormal();
                            }
                        }
                    }
                }
            }
        });

        mVideoRecyclerView.setLoadChangeListener(new MyLoadRecyclerView.OnLoadChangeListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mVideoRecyclerView.setAdapter(mVideoAdapter);
        //videoPlayer
        smallVideoHelper = new GSYVideoHelper(this,  new NormalGSYVideoPlayer(this));
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsySmallVideoHelperBuilder
                .setHideActionBar(true)
                .setHideStatusBar(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(true)
                .setLockLand(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        //大于0说明有播放,//对应的播放列表TAG
                        if (smallVideoHelper.getPlayPosition() >= 0) {
                            if (smallVideoHelper.getPlayTAG().equals(mVideoAdapter.TAG)) {
                                //当前播放的位置
                                int position = smallVideoHelper.getPlayPosition();
                                //不可视的是时候
                                if ((position < firstVisibleItem || position > lastVisibleItem)) {
                                    // The small window was closed while its row is off screen, so
                                    // the player is released. The adapter then rebinds its rows so
                                    // none of them still shows the released player.
                                    smallVideoHelper.releaseVideoPlayer();
                                    mVideoAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }


                });
        // The adapter receives the same helper and builder, so the play position and tag checked
        // in the scroll listener come from videos that the adapter starts.
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        mVideoAdapter.setVideoHelper(smallVideoHelper,gsySmallVideoHelperBuilder);
        refresh();
    }

    /**
     * Nothing is fetched here: the list is refilled from the intent's data each time, and the pull
     * indicator is stopped first.
     */
    private void refresh() {
        mVideoRecyclerView.stopLoad();
        mVideoAdapter.refresh(mComboVideo.getData());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape clears mFull. For example, a rotation back to
        // portrait makes the next back press close the activity.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
        Log.e("mFull", "" + mFull);
    }

    @Override
    public void onBackPressed() {
        if (mFull) {
            // In full screen the back press only returns the video to its normal view, and the
            // activity stays open.
            smallVideoHelper.backFromFull();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // GSYVideoManager is called statically, so this pauses the shared player and not just this
        // activity's helper.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper's own player is released first, then every video held by the global manager.
        smallVideoHelper.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back id from the library's R is matched here, so other clicks routed to
            // this listener do nothing.
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return com.melmerix.weddingbusiness.R.layout.activity_combo_video;
    }
}
