// Stand-in for the GSYVideoPlayer base player: a start button that marks this player as playing.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class GSYBaseVideoPlayer extends GSYVideoView {
    private final Button startButton;
    private String url;
    private String title;
    private String playTag = "";
    private int playPosition = -1;

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        startButton = new Button(context);
        startButton.setText("▶");
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        startButton.setOnClickListener(v -> GSYVideoManager.instance().play(this, playPosition, playTag));
    }

    public View getStartButton() {
        return startButton;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        setCurrentState(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
