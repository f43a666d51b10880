/*
 * Response whose data wraps a list of items, each with an int amount and a fee kept as text.
 * Because the two types differ, fee has to be parsed before any arithmetic with amount.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseBillBean {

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

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private int amount;
            private String fee;

            public int getAmount() {
                return amount;
            }

            public String getFee() {
                return fee;
            }
        }
    }
}
