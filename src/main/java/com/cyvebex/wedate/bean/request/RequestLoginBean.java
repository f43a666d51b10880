/*
 * Login request body holding a mobile number and password, set once with no accessors.
 */
package com.cyvebex.wedate.bean.request;

public class RequestLoginBean {
    private String mobile;
    private String password;

    public RequestLoginBean(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
