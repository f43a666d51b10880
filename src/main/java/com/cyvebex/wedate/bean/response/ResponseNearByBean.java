/*
 * Response whose data wraps a list of nearby users, each with a Long id, a nullable subscribeId, a
 * name, an avatar and a distance. HomeNearbyRclAdapter shows the filled follow icon when
 * subscribeId is non-null and prints distance with two decimals; setSubscribeId lets that state
 * change in place.
 */
package com.cyvebex.wedate.bean.response;

import java.util.List;

public class ResponseNearByBean {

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
            private Long subscribeId;
            private String userName;
            private String headImg;
            private double distance;

            public Long getId() {
                return id;
            }

            public Long getSubscribeId() {
                return subscribeId;
            }

            /**
             * Setting null makes HomeNearbyRclAdapter show the empty icon the next time the row is
             * bound.
             */
            public void setSubscribeId(Long subscribeId) {
                this.subscribeId = subscribeId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            /**
             * Kilometres from the caller's location.
             */
            public double getDistance() {
                return distance;
            }
        }
    }
}
