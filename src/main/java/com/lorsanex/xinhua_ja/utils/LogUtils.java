/*
 * Thin wrappers over android.util.Log. Overloads without a tag use the fixed tag below. All log at
 * debug level except i, at info, and e, at error.
 */
package com.lorsanex.xinhua_ja.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xinhua_ja";

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
