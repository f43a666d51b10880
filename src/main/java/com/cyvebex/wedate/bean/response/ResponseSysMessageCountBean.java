package com.cyvebex.wedate.bean.response;

public class ResponseSysMessageCountBean {

    private int code;
    private String msg;
    /**
     * The number of unread system messages.
     */
    private Integer data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getData() {
        return data;
    }
}
