/*
 * Serializable carrier of three public string fields; the two-argument constructor fills the
 * timestamp and device token and leaves token null.
 */
package com.cyvebex.wedate.bean;

import java.io.Serializable;

public class ParametersInfo implements Serializable {

    private static final long serialVersionUID=3047872782102167560L;
    public String __timestamp;
    public String deviceToken;
    public String token;

    public ParametersInfo() {
    }

    public ParametersInfo(String __timestamp, String deviceToken) {
        this.__timestamp = __timestamp;
        this.deviceToken = deviceToken;
    }
}
