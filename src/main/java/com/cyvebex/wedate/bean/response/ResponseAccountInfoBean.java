/*
 * Response with a status code, a message and a data object whose only value is the integral count,
 * held as an int.
 */
package com.cyvebex.wedate.bean.response;

public class ResponseAccountInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
