/*
 * Holds a server reply whose data wraps a list of system messages. Each message has a title, text,
 * a creation time kept as a string, the sender's id, name and avatar, and an article id.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseSysMessageBean {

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

            private String title;
            private String content;
            private String createTime;
            /**
             * fromUserId and articleId are boxed Longs, so either can be null for a message that
             * lacks it. Unboxing a null one to long throws NullPointerException.
             */
            private Long fromUserId;
            private String fromUserName;
            private String fromHeadImg;
            private Long articleId;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Long getFromUserId() {
                return fromUserId;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public String getFromHeadImg() {
                return fromHeadImg;
            }

            public Long getArticleId() {
                return articleId;
            }
        }
    }
}
