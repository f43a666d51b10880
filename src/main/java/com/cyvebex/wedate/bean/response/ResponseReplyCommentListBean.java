/*
 * Holds a server reply whose data wraps a list of comment entries. Each entry names its sender by
 * id, name and avatar, names its recipient by name only, and carries the text and a creation time.
 * No entry has setters, so nothing here can be changed after the fields are filled.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseReplyCommentListBean {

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

            private Long fromUserId;
            private String fromUserName;
            private String fromHeadImg;
            private String toUserName;
            private String content;
            /**
             * createTime stays the raw string from the reply, and any parsing or formatting of the
             * date is left to the caller.
             */
            private String createTime;

            public Long getFromUserId() {
                return fromUserId;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public String getFromHeadImg() {
                return fromHeadImg;
            }

            public String getToUserName() {
                return toUserName;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
