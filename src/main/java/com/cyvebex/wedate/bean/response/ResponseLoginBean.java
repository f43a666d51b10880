/*
 * Response whose data gives the account id as a Long and a token string; getData returns null when
 * the response holds no data.
 */
package com.cyvebex.wedate.bean.response;

public class ResponseLoginBean {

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

        private Long id;
        private String token;

        public Long getId() {
            return id;
        }

        public String getToken() {
            return token;
        }
    }
}
