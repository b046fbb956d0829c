// Stand-in for GSYVideoPlayer's GSYSampleCallBack (VideoAllCallBack with empty bodies).
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStartError(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onQuitSmallWidget(String url, Object... objects) {
    }
}
