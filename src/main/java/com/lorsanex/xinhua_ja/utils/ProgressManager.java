/*
 * Shows one indeterminate ProgressDialog over the activity AppConfig reports as foreground, and
 * dismisses it on request.
 */
package com.lorsanex.xinhua_ja.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinner over the activity in front, shown by requests that ask for it.
 */
public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    /**
     * Non-null exactly while a spinner is showing. It guards against stacking a second dialog.
     */
    private ProgressDialog dialog;

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public void showProgress() {
        Activity activity = AppConfig.getInstance().getForegroundActivity();
        // Does nothing with no foreground activity, or while one is already showing.
        if (dialog == null && activity != null) {
            dialog = ProgressDialog.show(activity, null, null, true);
        }
    }

    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
            // Reset so the next showProgress creates a fresh dialog.
            dialog = null;
        }
    }
}
