/*
 * Reads and writes the video auto-play flag under the preferences key "videoAutoPlay". It defaults
 * to true when nothing has been stored yet.
 */
package com.lorsanex.xinhua_ja.utils;

import com.lorsanex.xinhua_ja.MyApplication;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public boolean isVideoAutoPlay() {
        return SpUtils.getInstance(MyApplication.getContext()).getBoolean("videoAutoPlay", true);
    }

    public void setVideoAutoPlay(boolean autoPlay) {
        SpUtils.getInstance(MyApplication.getContext()).putBoolean("videoAutoPlay", autoPlay);
    }
}
