// Stand-in for the WeChat open SDK: hands out handles that take each request, log it and keep the last one.
// No WeChat is behind it: a share goes nowhere else, and a pay request pays nothing and gets no answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                Log.i("WXAPI", (req instanceof PayReq ? "pay request taken, nothing paid: " : "request taken: ")
                        + req.getClass().getSimpleName() + " app " + registered + " " + req.transaction);
                return true;
            }
        };
    }

    /** The last request any handle was sent, or null. */
    public static BaseReq lastRequest() {
        return lastRequest;
    }
}
