// Stand-in for the GSYVideoPlayer manager: tracks which player plays, no media engine.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private static GSYVideoView player;
    private static int playPosition = -1;
    private static String playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /**
     * Called by a player's start button: it becomes the one playing, any other is released.
     */
    public void play(GSYVideoView view, int position, String tag) {
        releaseAllVideos();
        view.setCurrentState(GSYVideoView.CURRENT_STATE_PLAYING);
        player = view;
        playPosition = position;
        playTag = tag;
    }

    public static void releaseAllVideos() {
        if (player != null) {
            player.setCurrentState(GSYVideoView.CURRENT_STATE_NORMAL);
        }
        player = null;
        playPosition = -1;
        playTag = "";
    }

    public static void onPause() {
        if (player != null && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            player.setCurrentState(GSYVideoView.CURRENT_STATE_PAUSE);
        }
    }

    public static boolean isFullState(Activity activity) {
        // Always false in this stub, while GSYVideoPlayer checks whether a full-screen player is
        // showing in the activity.
        return false;
    }
}
