package com.dallerio.basic.bean;

/**
 * Detail-response envelope that Gson fills by field name: a flag, an error text and the doctor.
 */
public class DocDetailBean {
    private String flag;
    private String err;
    private DocDetailDataBean data;

    public String getFlag() {
        return flag;
    }

    public String getErr() {
        return err;
    }

    public DocDetailDataBean getData() {
        return data;
    }
}
