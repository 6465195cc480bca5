/*
 * Returns true for null or a zero-length string; a string of spaces is not empty.
 */
package com.lorsanex.xinhua_ja.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
