package com.dallerio.util;

public class NaNN {
    public static boolean isNull(String s) {
        return StringUtil.isBlank(s);
    }
}
