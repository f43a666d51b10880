/*
 * Response whose data wraps a list of entries, each giving a reason, a creation time as text and
 * an int num. Entries are read-only, and the list keeps the order in which the response lists
 * them.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseBillDetailsBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String reason;
            private String createTime;
            private int num;

            public String getReason() {
                return reason;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
