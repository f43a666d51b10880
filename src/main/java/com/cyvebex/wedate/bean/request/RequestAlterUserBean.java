/*
 * Request body for altering a user profile: the constructor copies thirteen values into private
 * fields. There are no getters or setters, so once built the values can only be read through
 * reflection.
 */
package com.cyvebex.wedate.bean.request;

public class RequestAlterUserBean {
    private String birthday;
    private String city;
    private String county;
    private int gender;
    private int height;
    private String intro;
    private String job;
    private String location;
    private String playTheme;
    private String province;
    private String targetType;
    private String userName;
    private int weight;

    /**
     * Argument order must match this parameter list exactly, since most values are strings and a
     * swap still compiles; gender, height and weight are ints, and any string may be null.
     */
    public RequestAlterUserBean(String  birthday, String city, String  county, int gender, int height, String  intro, String  job, String  location, String playTheme, String  province, String  targetType, String  userName, int weight) {
        this.birthday = birthday;
        this.city = city;
        this.county = county;
        this.gender = gender;
        this.height = height;
        this.intro = intro;
        this.job = job;
        this.location = location;
        this.playTheme = playTheme;
        this.province = province;
        this.targetType = targetType;
        this.userName = userName;
        this.weight = weight;
    }
}
