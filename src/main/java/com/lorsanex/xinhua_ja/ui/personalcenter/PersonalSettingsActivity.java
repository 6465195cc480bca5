/*
 * Shows a single switch, built in code, that mirrors the video auto-play setting: it starts from
 * the stored value, and each toggle is written back through SettingsManager at once.
 */
package com.lorsanex.xinhua_ja.ui.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Switch;

import com.lorsanex.xinhua_ja.R;
import com.lorsanex.xinhua_ja.utils.SettingsManager;

public class PersonalSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch autoPlay = new Switch(this);
        autoPlay.setText(R.string.video_auto_play);
        // These are raw pixels, since setPadding takes pixels, not dp.
        autoPlay.setPadding(32, 32, 32, 32);
        autoPlay.setChecked(SettingsManager.getInstance().isVideoAutoPlay());
        autoPlay.setOnCheckedChangeListener((view, checked) -> SettingsManager.getInstance().setVideoAutoPlay(checked));
        setContentView(autoPlay);
    }
}
