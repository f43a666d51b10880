/*
 * Response whose data is a list of plans, each with a nullable Integer type, an int tag, a title
 * and a fee kept as text. fee is a string, so it has to be parsed before amounts are compared or
 * added.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseMemberBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private Integer type;
        private int tag;
        private String title;
        private String fee;

        public Integer getType() {
            return type;
        }

        public int getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getFee() {
            return fee;
        }
    }
}
