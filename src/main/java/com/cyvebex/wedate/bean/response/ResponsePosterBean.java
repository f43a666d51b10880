package com.cyvebex.wedate.bean.response;

public class ResponsePosterBean {

    private int code;
    private String msg;
    /**
     * The poster image URLs, joined by commas.
     */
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
