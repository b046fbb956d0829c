// Stand-in for GSYVideoPlayer's GSYVideoManager: acts on the player views that are on screen (no media engine).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<GSYBaseVideoPlayer> sAttached = new ArrayList<>();
    private static final List<GSYBaseVideoPlayer> sPausedByManager = new ArrayList<>();

    private GSYVideoManager() {
    }

    /** Called by the stand-in's player views when they enter or leave a window. */
    public static void attached(GSYBaseVideoPlayer player, boolean attached) {
        if (attached) {
            if (!sAttached.contains(player)) sAttached.add(player);
        } else {
            sAttached.remove(player);
            sPausedByManager.remove(player);
        }
    }

    /** Closes a full-window player of this activity; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = GSYBaseVideoPlayer.activityOf(context);
        for (GSYBaseVideoPlayer p : new ArrayList<>(sAttached)) {
            if (p.isIfCurrentIsFullscreen() && GSYBaseVideoPlayer.activityOf(p.getContext()) == activity) {
                return p.quitWindowFullscreen();
            }
        }
        return false;
    }

    public static void onPause() {
        for (GSYBaseVideoPlayer p : new ArrayList<>(sAttached)) {
            if (p.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
                p.onVideoPause();
                sPausedByManager.add(p);
            }
        }
    }

    public static void onResume() {
        for (GSYBaseVideoPlayer p : new ArrayList<>(sPausedByManager)) p.onVideoResume(false);
        sPausedByManager.clear();
    }

    public static void releaseAllVideos() {
        for (GSYBaseVideoPlayer p : new ArrayList<>(sAttached)) p.release();
        sPausedByManager.clear();
    }
}
