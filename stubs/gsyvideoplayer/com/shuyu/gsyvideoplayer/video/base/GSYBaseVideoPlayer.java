// Stand-in for GSYVideoPlayer's player view (GSYBaseVideoPlayer): decodes nothing; a dark box with the title that keeps URL, play state and fullscreen.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mCacheWithPlay;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;
    private GSYVideoPlayer mFullWindowPlayer;
    private GSYBaseVideoPlayer mOwner; // set on a full-window player: the inline player it came from

    private final FrameLayout mThumbContainer;
    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private final TextView mStartButton;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF1A1A1A);
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int bar = dp(40);
        mBackButton = new Label(context, "返回");
        addView(mBackButton, new LayoutParams(bar, bar, Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams tp = new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP);
        tp.leftMargin = bar;
        addView(mTitleTextView, tp);
        mStartButton = new TextView(context);
        mStartButton.setTextColor(Color.WHITE);
        mStartButton.setBackgroundColor(0x99000000);
        mStartButton.setPadding(dp(16), dp(8), dp(16), dp(8));
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreenButton = new Label(context, "全屏");
        addView(mFullscreenButton, new LayoutParams(bar, bar, Gravity.BOTTOM | Gravity.END));
        mStartButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
                else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume(false);
                else startPlayLogic();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mOwner != null) quitWindowFullscreen();
                else startWindowFullscreen(getContext(), true, true);
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mOwner != null) quitWindowFullscreen();
            }
        });
        updateUi();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url == null ? "" : url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Starts "playing": no picture or sound, the state becomes playing and onPrepared is called. Without a URL, onClickStartError. */
    public void startPlayLogic() {
        if (mUrl.length() == 0) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            return;
        }
        mCurrentState = CURRENT_STATE_PLAYING;
        updateUi();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
            updateUi();
        }
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
            updateUi();
        }
    }

    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullWindowPlayer;
    }

    /** Whether this is a full-window player. */
    public boolean isIfCurrentIsFullscreen() {
        return mOwner != null;
    }

    /** Shows a second player with the same video over the whole activity. The bar flags are accepted; the bars stay. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (mFullWindowPlayer != null || mOwner != null || activity == null) return mFullWindowPlayer;
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        ((GSYBaseVideoPlayer) full).mOwner = this;
        full.setUp(mUrl, mCacheWithPlay, mTitle);
        full.mCurrentState = mCurrentState;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.updateUi();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullWindowPlayer = full;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** On a full-window player (or its inline player): closes the full window; the inline player takes over its state. */
    public boolean quitWindowFullscreen() {
        if (mOwner != null) return mOwner.quitWindowFullscreen();
        GSYBaseVideoPlayer full = mFullWindowPlayer;
        if (full == null) return false;
        mFullWindowPlayer = null;
        full.mOwner = null;
        mCurrentState = full.mCurrentState;
        if (full.getParent() instanceof ViewGroup) ((ViewGroup) full.getParent()).removeView(full);
        updateUi();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        return true;
    }

    /** Landscape opens the full window, any other orientation closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullWindowPlayer == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            quitWindowFullscreen();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GSYVideoManager.attached(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        GSYVideoManager.attached(this, false);
        super.onDetachedFromWindow();
    }

    protected void updateUi() {
        mTitleTextView.setText(mTitle);
        mStartButton.setText(mCurrentState == CURRENT_STATE_PLAYING ? "暂停" : "播放");
        // While "playing" the thumbnail gives way to the empty dark box: there is no picture.
        mThumbContainer.setVisibility(mCurrentState == CURRENT_STATE_NORMAL ? VISIBLE : INVISIBLE);
    }

    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** An image button that shows a word instead of an icon. */
    private static class Label extends ImageView {
        private final String mText;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Label(Context context, String text) {
            super(context);
            mText = text;
            setContentDescription(text);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawText(mText, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
        }
    }
}
