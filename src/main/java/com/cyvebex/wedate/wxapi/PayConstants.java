package com.cyvebex.wedate.wxapi;

public class PayConstants {

    // 微信开放平台应用id (a placeholder; the WeChat stand-in takes any id)
    public static final String WX_APP_ID = "wx0000000000000000";
}
