/*
 * Response whose data gives an int status, the real name and the ID card number as text. No method
 * maps status to a meaning, so callers compare its number themselves.
 */
package com.cyvebex.wedate.bean.response;

public class ResponseApproveBean {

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

        private int status;
        private String realName;
        private String idCard;

        public int getStatus() {
            return status;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
