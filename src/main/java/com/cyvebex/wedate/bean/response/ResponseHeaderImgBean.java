/*
 * Response made of a status code and a message alone.
 */
package com.cyvebex.wedate.bean.response;

public class ResponseHeaderImgBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
