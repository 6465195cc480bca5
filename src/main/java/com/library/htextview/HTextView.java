/*
 * A TextView whose animateText swaps in new text and fades it in.
 */
package com.library.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {
    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the new text fading in.
     */
    public void animateText(CharSequence text) {
        setText(text);
        // Alpha is reset to 0 first, so every call restarts the 300 ms fade from invisible, even
        // if a fade is still running.
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
    }
}
