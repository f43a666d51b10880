/*
 * Response whose data wraps a list of posts that carry the same fields as ResponseDynamicBean
 * items, minus type and joinId. commentSwitch, status, praiseId and praiseNum have setters, so an
 * item can be changed in place; every other field is read-only.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseMyDynamicBean {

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
            /**
             * imgs is one string, not a list of addresses.
             */
            private String imgs;
            private String createTime;
            /**
             * commentSwitch and status are Integer, so they can be null and need a null check
             * before unboxing.
             */
            private Integer commentSwitch;
            private Integer status;
            /**
             * praiseId is a nullable Long, kept apart from the int count in praiseNum.
             */
            private Long praiseId;
            private int praiseNum;
            /**
             * isMember, authStatus and gender are Integer as well and can be null.
             */
            private Integer isMember;
            private Integer authStatus;
            private Integer gender;
            private String topicTitle;
            private String executeDate;
            /**
             * executeTime is an int and executeDate a string; nothing here combines them.
             */
            private int executeTime;
            private String county;
            private String targetType;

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

            public String getCreateTime() {
                return createTime;
            }

            public Integer getCommentSwitch() {
                return commentSwitch;
            }

            /**
             * Replaces the value in place and accepts null.
             */
            public void setCommentSwitch(Integer commentSwitch) {
                this.commentSwitch = commentSwitch;
            }

            public Integer getStatus() {
                return status;
            }

            /**
             * Accepts null, since status is an Integer.
             */
            public void setStatus(Integer status) {
                this.status = status;
            }

            public Long getPraiseId() {
                return praiseId;
            }

            /**
             * praiseId can be set to null; praiseNum is not touched by this setter.
             */
            public void setPraiseId(Long praiseId) {
                this.praiseId = praiseId;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            /**
             * Takes any int and does not check it against praiseId.
             */
            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public Integer getIsMember() {
                return isMember;
            }

            public Integer getAuthStatus() {
                return authStatus;
            }

            public Integer getGender() {
                return gender;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public String getExecuteDate() {
                return executeDate;
            }

            public int getExecuteTime() {
                return executeTime;
            }

            public String getCounty() {
                return county;
            }

            public String getTargetType() {
                return targetType;
            }
        }
    }
}
