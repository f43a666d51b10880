/*
 * Holds a server reply with a numeric code, a message and one string of data.
 */
package com.cyvebex.wedate.bean.response;

public class ResponseRealNameBean {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
