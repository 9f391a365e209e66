package com.dallerio.common;

public class Constant {
    /** Both on this machine; a run or a test may point them elsewhere. */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static String ARE_APP_FILE = "http://127.0.0.1:8080/file/";
}
