/*
 * Registration request body; besides the four caller values it fills os with a fixed string and
 * version itself.
 */
package com.cyvebex.wedate.bean.request;

import com.cyvebex.wedate.frame.NetHeaders;

public class RequestRegisterBean {

    private String mobile;
    private String os;
    private String password;
    private String pcode;
    private String sms;
    private String version;

    public RequestRegisterBean(String mobile, String password, String pcode, String sms) {
        this.mobile=mobile;
        this.os="Android";
        this.password=password;
        this.pcode=pcode;
        this.sms=sms;
        // Appending an empty string turns the value from NetHeaders into its text form.
        this.version=NetHeaders.getVersionCode()+"";
    }
}
