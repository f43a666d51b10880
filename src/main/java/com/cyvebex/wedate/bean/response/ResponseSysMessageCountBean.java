package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseSysMessageCountBean {

    private int code;
    private String msg;
    /**
     * The number of unread system messages.
     */
    private Integer data;
    /**
     * Unread messages per type 1 to 6, in the order of the messages tab's rows.
     */
    private List<Integer> counts;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getData() {
        return data;
    }

    public List<Integer> getCounts() {
        return counts;
    }
}
