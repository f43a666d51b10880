/*
 * Holds a server reply whose data wraps a list of user entries. Each entry has an object id, a
 * name, an avatar, gender, birthday, county, job, distance and online state. The birthday is kept
 * as raw text, and none of the entries has setters.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseSubscribeListBean {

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

            private Long objectId;
            private String userName;
            private String headImg;
            /**
             * gender, distance and online are primitives, so a field that is never written reads
             * as 0 rather than null. For these fields an unset value cannot be told apart from a
             * real 0, unlike objectId, which can be null.
             */
            private int gender;
            private String birthday;
            private String county;
            private String job;
            private double distance;
            private int online;

            public Long getObjectId() {
                return objectId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public int getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getCounty() {
                return county;
            }

            public String getJob() {
                return job;
            }

            public double getDistance() {
                return distance;
            }

            public int getOnline() {
                return online;
            }
        }
    }
}
