/*
 * Sets up app-wide services once when the process starts and exposes the Application as a static
 * context. getInstance and getContext return null until onCreate has run. It also turns each
 * connectivity broadcast into a NetWorkMessage on the default EventBus.
 */
package com.lorsanex.xinhua_ja;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.hjq.toast.ToastUtils;
import com.lorsanex.xinhua_ja.bean.NetWorkMessage;
import com.lorsanex.xinhua_ja.network.request.NetworkUtils;
import com.lorsanex.xinhua_ja.utils.AppConfig;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code that runs later, such as NetworkUtils, can use
        // getContext.
        instance = this;
        ToastUtils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        MobSDK.init(this);
        registerActivityLifecycleCallbacks(AppConfig.getInstance());
        // The receiver stays registered for the life of the process. On each broadcast it asks
        // NetworkUtils for the current state instead of reading the intent's extras.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new NetWorkMessage(NetworkUtils.isConnected()
                        ? NetWorkMessage.NetWortkSatus.CONNECTIVITY : NetWorkMessage.NetWortkSatus.DISCONNECTED));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
