// Stand-in for the GSYVideoPlayer manager: tracks which player plays, no media engine.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.function.IntConsumer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private static GSYVideoView player;
    private static IntConsumer playerState;
    private static int playPosition = -1;
    private static String playTag = "";

    protected GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    protected static void play(GSYVideoView view, IntConsumer setState, int position, String tag) {
        releaseAllVideos();
        setState.accept(GSYVideoView.CURRENT_STATE_PLAYING);
        player = view;
        playerState = setState;
        playPosition = position;
        playTag = tag == null ? "" : tag;
    }

    public static void releaseAllVideos() {
        if (playerState != null) {
            playerState.accept(GSYVideoView.CURRENT_STATE_NORMAL);
        }
        player = null;
        playerState = null;
        playPosition = -1;
        playTag = "";
    }

    public static void onPause() {
        if (player != null && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            playerState.accept(GSYVideoView.CURRENT_STATE_PAUSE);
        }
    }

    public static boolean isFullState(Activity activity) {
        return false;
    }
}
