/*
 * A singleton lifecycle callback that keeps every created, not yet destroyed activity in a list,
 * plus the most recently resumed one. ProgressManager reads that foreground activity to anchor its
 * spinner. exitApp finishes everything in the list.
 */
package com.lorsanex.xinhua_ja.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (MyApplication registers it), so the app can close them all and
 * find the one in front.
 */
public class AppConfig implements Application.ActivityLifecycleCallbacks {
    /**
     * Created eagerly. It sees only the activities created after it is registered with the
     * Application.
     */
    private static final AppConfig INSTANCE = new AppConfig();
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Null between an activity's pause and the next resume, so readers must handle null.
     */
    private Activity foreground;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Activity getForegroundActivity() {
        return foreground;
    }

    /**
     * Finishes every open activity, the caller included.
     */
    public void exitApp(boolean isBackground) {
        // Loops over a copy, so a removal made by onActivityDestroyed cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears the field only if the paused activity is still the recorded one, so a late pause
        // cannot erase a newer resume.
        if (foreground == activity) {
            foreground = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
