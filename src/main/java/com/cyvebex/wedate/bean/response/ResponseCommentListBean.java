/*
 * Response whose data wraps a list of ResponseCommentBean, each comment carrying its own replies,
 * so the whole comment tree arrives in one response.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseCommentListBean {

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

        private List<ResponseCommentBean> list;

        public List<ResponseCommentBean> getList() {
            return list;
        }
    }
}
