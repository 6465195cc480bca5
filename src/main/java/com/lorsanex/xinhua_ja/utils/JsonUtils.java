/*
 * Parses JSON into the given class with one Gson instance shared by all callers.
 */
package com.lorsanex.xinhua_ja.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
