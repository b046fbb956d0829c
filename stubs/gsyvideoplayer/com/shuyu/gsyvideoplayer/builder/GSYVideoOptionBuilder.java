// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: collects the options and hands URL, title, thumbnail and callback to a player.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoOptionBuilder {
    // Gesture, rotation, lock, animation, seek and progress options are kept but do nothing: no video is played.
    protected boolean mIsTouchWiget = true, mRotateViewAuto = true, mLockLand, mShowFullAnimation = true, mNeedLockFull, mCacheWithPlay;
    protected float mSeekRatio = 1;
    protected long mSeekOnStart;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;
    protected View mThumbImageView;
    protected String mUrl, mVideoTitle;

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
        return this;
    }

    public GSYVideoOptionBuilder setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        mThumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        mVideoTitle = title;
        return this;
    }

    public VideoAllCallBack getVideoAllCallBack() {
        return mVideoAllCallBack;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    /**
     * Only the thumbnail, URL, cache flag, title and callback reach the player in this stub; the
     * library's build also applies the gesture, rotation, lock, seek and listener options.
     */
    public void build(GSYBaseVideoPlayer player) {
        if (mThumbImageView != null) player.setThumbImageView(mThumbImageView);
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
        player.setVideoAllCallBack(mVideoAllCallBack);
    }
}
