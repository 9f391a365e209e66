package com.dallerio.common;

public class Constant {
    /** The API's base address; a run or a test may point it elsewhere. */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    /** The file host that photo paths are appended to. */
    public static String ARE_APP_FILE = "http://127.0.0.1:8080/file/";
}
