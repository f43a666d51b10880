/*
 * Sends the push library's custom-message broadcast to this app's package and counts the matching
 * JPush log lines. Idling the main looper delivers the broadcast before the count, and two
 * matching lines are expected.
 */
package com.cyvebex.wedate.jiguang;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverTest {

    @Test
    public void aCustomMessageBroadcastReachesTheAppsReceivers() {
        // setPackage limits delivery to receivers in this app's own package.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.CUSTOM_MESSAGE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("message", "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        // MyReceiver and MyJPushMessageReceiver both take it into onMessage.
        assertEquals(2, ShadowLog.getLogsForTag("JPush").stream()
                .filter(l -> l.msg.equals("custom message: hello")).count());
    }
}
