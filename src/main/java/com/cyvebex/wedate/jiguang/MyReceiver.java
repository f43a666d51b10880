/*
 * Receives JPush custom messages: onMessage is overridden only to call the base implementation and
 * adds no handling of its own.
 */
package com.cyvebex.wedate.jiguang;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

    }
}
