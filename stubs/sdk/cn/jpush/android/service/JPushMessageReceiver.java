// Stand-in for the push service SDK's message receiver base: turns an ACTION_CUSTOM_MESSAGE broadcast into onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;

public class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_CUSTOM_MESSAGE = "cn.jpush.android.intent.CUSTOM_MESSAGE";

    /** Reads the broadcast's "title", "message" and "extra" strings into a CustomMessage. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CUSTOM_MESSAGE.equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.title = intent.getStringExtra("title");
            message.message = intent.getStringExtra("message");
            message.extra = intent.getStringExtra("extra");
            onMessage(context, message);
        }
    }

    /** The base handling: the message is written to the log (tag "JPush"). */
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.d("JPush", "custom message: " + customMessage.message);
    }
}
