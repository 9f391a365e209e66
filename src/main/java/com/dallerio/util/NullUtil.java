package com.dallerio.util;

/**
 * Treats null, empty and whitespace-only strings alike as null.
 */
public class NullUtil {
    public static boolean isNull(String s) {
        return StringUtil.isBlank(s);
    }
}
