package com.dallerio.basic.bean;

/**
 * An envelope whose data is a plain string, the shape the collection add and cancel calls return.
 */
public class PublicBean {
    private String flag;
    private String err;
    private String data;

    public String getFlag() {
        return flag;
    }

    public String getErr() {
        return err;
    }

    public String getData() {
        return data;
    }
}
