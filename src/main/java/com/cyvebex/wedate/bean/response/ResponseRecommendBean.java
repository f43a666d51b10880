/*
 * Holds a server reply whose data wraps a list of posts, each with an id, its author's id, name
 * and avatar, text, an image string and praise state. Only praiseId and praiseNum have setters, so
 * code holding a row can change its praise state in place without fetching it again. Every other
 * field keeps the value it was given.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseRecommendBean {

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

            private Long id;
            private Long userId;
            private String userName;
            private String headImg;
            private String content;
            private String imgs;
            /**
             * praiseId is a boxed Long, so it can be null, and callers can test it for null to see
             * whether a praise id is present. Unboxing a null praiseId to long throws
             * NullPointerException.
             */
            private Long praiseId;
            private int praiseNum;

            public Long getId() {
                return id;
            }

            public Long getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getContent() {
                return content;
            }

            public String getImgs() {
                return imgs;
            }

            public Long getPraiseId() {
                return praiseId;
            }

            public void setPraiseId(Long praiseId) {
                this.praiseId = praiseId;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }
        }
    }
}
