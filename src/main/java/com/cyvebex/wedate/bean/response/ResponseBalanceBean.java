/*
 * Response whose data holds the integral as an int and the creation and update times as unparsed
 * strings. There are no setters, so the fields are filled only by reflection, as a JSON parser
 * does.
 */
package com.cyvebex.wedate.bean.response;

public class ResponseBalanceBean {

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
        private String createTime;
        private String updateTime;

        public int getIntegral() {
            return integral;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
