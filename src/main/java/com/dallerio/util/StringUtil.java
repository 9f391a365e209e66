package com.dallerio.util;

public class StringUtil {
    /** True for null, empty or white space only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
