/*
 * Request body holding a mobile number, password and sms value, fixed at construction with no
 * accessors.
 */
package com.cyvebex.wedate.bean.request;

public class RequestFindBackPwdBean {
    private String mobile;
    private String password;
    private String sms;

    public RequestFindBackPwdBean(String mobile, String password, String sms) {
        this.mobile = mobile;
        this.password = password;
        this.sms = sms;
    }
}
