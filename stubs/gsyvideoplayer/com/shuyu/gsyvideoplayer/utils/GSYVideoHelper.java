// Stand-in for GSYVideoPlayer's GSYVideoHelper: one player moved between list rows, a small floating window and the full window (no video decoded).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoHelper {
    private final Context mContext;
    private final StandardGSYVideoPlayer mPlayer;
    private GSYVideoHelperBuilder mBuilder;
    private int mPlayPosition = -1;
    private String mPlayTAG = "";
    private ViewGroup mListParent; // the row container of the playing item, while that row is bound
    private boolean mSmall, mFull;
    private int mOrientationBeforeFull;

    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        mContext = context;
        mPlayer = player;
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mFull) backFromFull();
                else doFull();
            }
        });
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mFull) backFromFull();
                else if (mSmall) closeSmall();
            }
        });
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        mBuilder = builder;
    }

    /** Called by the list when it binds a row: the playing row gets the player, other rows lose it. */
    public void addVideoPlayer(int position, View coverView, String tag, ViewGroup container, View playBtn) {
        // coverView is not used in this stub; the library puts it into the container of rows that
        // are not playing.
        if (position == mPlayPosition && tag.equals(mPlayTAG)) {
            mListParent = container;
            if (!mSmall && !mFull) attach(container, new FrameLayout.LayoutParams(-1, -1));
            playBtn.setVisibility(View.INVISIBLE);
        } else {
            if (mPlayer.getParent() == container) container.removeView(mPlayer);
            if (mListParent == container) mListParent = null;
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayPositionAndTag(int position, String tag) {
        mPlayPosition = position;
        mPlayTAG = tag == null ? "" : tag;
    }

    /** Hands the builder's URL and title to the player and starts it. */
    public void startPlay() {
        if (mBuilder != null) mBuilder.build(mPlayer);
        if (mListParent != null && !mSmall && !mFull) attach(mListParent, new FrameLayout.LayoutParams(-1, -1));
        mPlayer.startPlayLogic();
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getPlayTAG() {
        return mPlayTAG;
    }

    public boolean isSmall() {
        return mSmall;
    }

    public boolean isFull() {
        return mFull;
    }

    /** Moves the player to a floating window of this size at the bottom end of the screen. The bar flags are accepted only. */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup content = content();
        if (mSmall || mFull || content == null) return;
        attach(content, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        mSmall = true;
    }

    public void smallVideoToNormal() {
        if (!mSmall) return;
        mSmall = false;
        detach();
        if (mListParent != null) attach(mListParent, new FrameLayout.LayoutParams(-1, -1));
    }

    public void releaseVideoPlayer() {
        if (mFull) restoreOrientation();
        mPlayer.release();
        detach();
        mSmall = mFull = false;
        mPlayPosition = -1;
        mPlayTAG = "";
        mListParent = null;
    }

    public void backFromFull() {
        if (!mFull) return;
        mFull = false;
        restoreOrientation();
        detach();
        if (mListParent != null) attach(mListParent, new FrameLayout.LayoutParams(-1, -1));
        VideoAllCallBack cb = callBack();
        if (cb != null) cb.onQuitFullscreen(url(), title(), mPlayer);
    }

    private void doFull() {
        ViewGroup content = content();
        if (content == null) return;
        mSmall = false;
        detach();
        attach(content, new FrameLayout.LayoutParams(-1, -1));
        mFull = true;
        Activity activity = GSYBaseVideoPlayer.activityOf(mContext);
        mOrientationBeforeFull = activity.getRequestedOrientation();
        if (mBuilder != null && mBuilder.isLockLand()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        VideoAllCallBack cb = callBack();
        if (cb != null) cb.onEnterFullscreen(url(), title(), mPlayer);
    }

    private void closeSmall() {
        mSmall = false;
        detach();
        VideoAllCallBack cb = callBack();
        if (cb != null) cb.onQuitSmallWidget(url(), title(), mPlayer);
    }

    private void restoreOrientation() {
        Activity activity = GSYBaseVideoPlayer.activityOf(mContext);
        if (activity != null && activity.getRequestedOrientation() != mOrientationBeforeFull) {
            activity.setRequestedOrientation(mOrientationBeforeFull);
        }
    }

    private ViewGroup content() {
        Activity activity = GSYBaseVideoPlayer.activityOf(mContext);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void attach(ViewGroup parent, ViewGroup.LayoutParams lp) {
        if (mPlayer.getParent() == parent) return;
        detach();
        parent.addView(mPlayer, lp);
    }

    private void detach() {
        if (mPlayer.getParent() instanceof ViewGroup) ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
    }

    private VideoAllCallBack callBack() {
        return mBuilder == null ? null : mBuilder.getVideoAllCallBack();
    }

    private String url() {
        return mBuilder == null || mBuilder.getUrl() == null ? "" : mBuilder.getUrl();
    }

    private String title() {
        return mBuilder == null || mBuilder.getVideoTitle() == null ? "" : mBuilder.getVideoTitle();
    }

    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
        // The bars are not hidden by this stand-in; the flags are kept.
        protected boolean mHideActionBar, mHideStatusBar;

        public GSYVideoHelperBuilder setHideActionBar(boolean hideActionBar) {
            mHideActionBar = hideActionBar;
            return this;
        }

        public GSYVideoHelperBuilder setHideStatusBar(boolean hideStatusBar) {
            mHideStatusBar = hideStatusBar;
            return this;
        }
    }
}
