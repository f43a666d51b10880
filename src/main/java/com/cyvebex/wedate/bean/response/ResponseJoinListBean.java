/*
 * Response whose data is a list of entries, each with the user's id, name and avatar, another
 * image address in img, and a creation time as text. userId is a nullable Long; the remaining
 * fields are unparsed strings.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseJoinListBean {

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

        private Long userId;
        private String userName;
        private String headImg;
        private String img;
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

        public String getImg() {
            return img;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
