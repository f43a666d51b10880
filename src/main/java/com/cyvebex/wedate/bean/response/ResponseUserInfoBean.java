/*
 * Holds a server reply for one user's profile: a code, a message and a DataBean. The DataBean
 * carries identity, location, profile text, membership, privacy switches and view flags, plus
 * lists of the user's images and articles. Most fields have only getters. The switches, two of the
 * view flags, posters and the image list also have setters, so a screen can change them on the
 * object it already holds.
 */
package com.cyvebex.wedate.bean.response;

import java.io.Serializable;
import java.util.List;

public class ResponseUserInfoBean {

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

    /**
     * Screens hand it on in intents, so it and its lists are Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape. Adding,
         * removing or retyping a field here, in UserImg or in Article changes that id, and bytes
         * written with the old shape then fail to deserialize.
         */
        private Long id;
        private String userName;
        private String headImg;
        /**
         * gender, height, weight and the other Integer fields can be null. Unboxing a null one
         * into an int, as in a comparison with an int literal, throws NullPointerException.
         */
        private Integer gender;
        private String birthday;
        private String province;
        private String city;
        private String county;
        private String job;
        private Integer height;
        private Integer weight;
        private String intro;
        private String playTheme;
        private String targetType;
        private String wxAccount;
        private String qqAccount;
        /**
         * lat and lng are kept as strings, so a caller that needs numbers must parse them.
         * Double.parseDouble throws on null or non-numeric text.
         */
        private String lat;
        private String lng;
        private Integer isMember;
        private String memberExpireTime;
        private Integer authStatus;
        private Integer online;
        private Integer openSwitch;
        private Integer chatSwitch;
        private Integer accountSwitch;
        private Integer distanceSwitch;
        /**
         * viewInfoFlag has only a getter, while viewChatFlag and viewContactFlag also have
         * setters, so only those two flags can be changed in place.
         */
        private Integer viewInfoFlag;
        private Integer viewChatFlag;
        private Integer viewContactFlag;
        private String posters;
        /**
         * Java serialization of the DataBean also needs the actual list object in imgList and
         * articleList, and every element in it, to be Serializable. If any of them is not, writing
         * throws NotSerializableException.
         */
        private List<UserImg> imgList;
        private List<Article> articleList;

        public Long getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public Integer getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getJob() {
            return job;
        }

        public Integer getHeight() {
            return height;
        }

        public Integer getWeight() {
            return weight;
        }

        public String getIntro() {
            return intro;
        }

        public String getPlayTheme() {
            return playTheme;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getWxAccount() {
            return wxAccount;
        }

        public String getQqAccount() {
            return qqAccount;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public Integer getIsMember() {
            return isMember;
        }

        public String getMemberExpireTime() {
            return memberExpireTime;
        }

        public Integer getAuthStatus() {
            return authStatus;
        }

        public Integer getOnline() {
            return online;
        }

        public Integer getOpenSwitch() {
            return openSwitch;
        }

        public void setOpenSwitch(Integer openSwitch) {
            this.openSwitch = openSwitch;
        }

        public Integer getChatSwitch() {
            return chatSwitch;
        }

        public void setChatSwitch(Integer chatSwitch) {
            this.chatSwitch = chatSwitch;
        }

        public Integer getAccountSwitch() {
            return accountSwitch;
        }

        public void setAccountSwitch(Integer accountSwitch) {
            this.accountSwitch = accountSwitch;
        }

        public Integer getDistanceSwitch() {
            return distanceSwitch;
        }

        public void setDistanceSwitch(Integer distanceSwitch) {
            this.distanceSwitch = distanceSwitch;
        }

        public Integer getViewInfoFlag() {
            return viewInfoFlag;
        }

        public Integer getViewChatFlag() {
            return viewChatFlag;
        }

        public void setViewChatFlag(Integer viewChatFlag) {
            this.viewChatFlag = viewChatFlag;
        }

        public Integer getViewContactFlag() {
            return viewContactFlag;
        }

        public void setViewContactFlag(Integer viewContactFlag) {
            this.viewContactFlag = viewContactFlag;
        }

        public String getPosters() {
            return posters;
        }

        public void setPosters(String posters) {
            this.posters = posters;
        }

        public List<UserImg> getImgList() {
            return imgList;
        }

        /**
         * The given list is stored as is, not copied. The object then refers to the caller's list,
         * so later changes to that list show through getImgList.
         */
        public void setImgList(List<UserImg> imgList) {
            this.imgList = imgList;
        }

        public List<Article> getArticleList() {
            return articleList;
        }

        /**
         * UserImg must stay Serializable because it sits in imgList inside a Serializable
         * DataBean. Its openSwitch and viewable setters let a screen change one image's state in
         * place.
         */
        public static class UserImg implements Serializable {

            private Long id;
            private Long userId;
            private String url;
            private Integer openSwitch;
            private Integer viewable;

            public Long getId() {
                return id;
            }

            public Long getUserId() {
                return userId;
            }

            public String getUrl() {
                return url;
            }

            public Integer getOpenSwitch() {
                return openSwitch;
            }

            public void setOpenSwitch(Integer openSwitch) {
                this.openSwitch = openSwitch;
            }

            public Integer getViewable() {
                return viewable;
            }

            public void setViewable(Integer viewable) {
                this.viewable = viewable;
            }
        }

        /**
         * Article must stay Serializable for the same reason. It carries only an id and an image
         * string and has no setters.
         */
        public static class Article implements Serializable {

            private Long id;
            private String imgs;

            public Long getId() {
                return id;
            }

            public String getImgs() {
                return imgs;
            }
        }
    }
}
