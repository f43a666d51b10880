/*
 * Response whose data is a list of gifts, each with a Long id, a name, a url and an int amount.
 * The id is boxed and can be null, while amount is a primitive and never is.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseGiftListBean {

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

        private Long id;
        private String name;
        private String url;
        private int amount;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getAmount() {
            return amount;
        }
    }
}
