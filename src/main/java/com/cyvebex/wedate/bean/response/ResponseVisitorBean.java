/*
 * Holds a server reply whose data wraps a list of visitor entries. Each entry has a Long user id,
 * a name, an avatar and a creation time kept as raw text.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseVisitorBean {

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
            /**
             * userId is boxed and can be null. Unboxing a null userId to long throws
             * NullPointerException.
             */
            private Long userId;
            private String userName;
            private String headImg;
            private String createTime;

            public Long getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
