/*
 * Wraps the private SharedPreferences file "xinhua_ja". Each getInstance call builds a new wrapper
 * over that same file. Writes use apply, so reads see them at once while the disk write happens
 * asynchronously.
 */
package com.lorsanex.xinhua_ja.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("xinhua_ja", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
