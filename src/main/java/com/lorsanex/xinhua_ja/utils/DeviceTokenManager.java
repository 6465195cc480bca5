package com.lorsanex.xinhua_ja.utils;

import com.lorsanex.xinhua_ja.MyApplication;

import java.util.UUID;

/**
 * A random id made on first use and kept in the preferences; the server keys favourites and
 * history by it.
 */
public class DeviceTokenManager {
    private static final DeviceTokenManager INSTANCE = new DeviceTokenManager();

    public static DeviceTokenManager getInstance() {
        return INSTANCE;
    }

    public String getDeviceToken() {
        SpUtils sp = SpUtils.getInstance(MyApplication.getContext());
        String token = sp.getString("deviceToken", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sp.putString("deviceToken", token);
        }
        return token;
    }
}
