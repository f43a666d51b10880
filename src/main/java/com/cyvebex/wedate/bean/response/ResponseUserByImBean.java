/*
 * Holds a reply whose data maps string keys to user entries, each with a Long id, a name and an
 * avatar. A lookup with a key that has no entry returns null, so callers must check the result
 * before reading it.
 */
package com.cyvebex.wedate.bean.response;

import java.util.Map;

public class ResponseUserByImBean {

    private int code;
    private String msg;
    private Map<String, DateBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, DateBean> getData() {
        return data;
    }

    public static class DateBean {

        private Long id;
        private String userName;
        private String headImg;

        public Long getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
