package com.dallerio.util;

public class StringUtil {
    /**
     * trim() strips every char up to a space, so tabs and newlines alone count as blank.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
