/*
 * Checks NetWorkChangReceiver through a real broadcast to a started screen and by calling
 * onReceive directly. Each callback gets the new connection state and the previous one. The first
 * test shows a repeated state still calls back. The second shows that one receiver taking in a
 * change does not alter the previous state another receiver reports.
 */
package com.cyvebex.wedate.utils;


import com.cyvebex.wedate.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.network;
import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangReceiverTest {

    @Test
    public void screensHearLossAndReturnWithThePreviousState() throws Exception {
        // Every screen registers the receiver: a lost network toasts on it.
        Robolectric.buildActivity(LoginActivity.class).setup();
        // network(false) is the lost-network broadcast; the toast shows it reached the receiver of
        // the LoginActivity started just above.
        RuntimeEnvironment.getApplication().sendBroadcast(network(false));
        waitFor(() -> "请检查您的网络状况".equals(toast()));

        List<String> heard = new ArrayList<>();
        NetWorkChangReceiver receiver = new NetWorkChangReceiver();
        // Each callback records now/last as text, so the list keeps the order and values of every
        // call.
        receiver.setNetChang((now, last) -> heard.add(now + "/" + last));
        receiver.onReceive(RuntimeEnvironment.getApplication(), network(true));
        receiver.onReceive(RuntimeEnvironment.getApplication(), network(true));
        receiver.onReceive(RuntimeEnvironment.getApplication(), network(false));
        // The first change starts from last = false, and a repeated true still calls back, as
        // true/true.
        assertEquals(Arrays.asList("true/false", "true/true", "false/true"), heard);
    }

    @Test
    public void eachScreensReceiverHearsTheReturnAfterAnotherHasSavedIt() {
        List<String> heard = new ArrayList<>();
        NetWorkChangReceiver first = new NetWorkChangReceiver(), second = new NetWorkChangReceiver();
        first.setNetChang((now, last) -> heard.add("first " + now + "/" + last));
        second.setNetChang((now, last) -> heard.add("second " + now + "/" + last));
        // Both receivers take false and then true in turn, so the second hears true after the
        // first already has.
        for (boolean connected : new boolean[]{false, true}) {
            first.onReceive(RuntimeEnvironment.getApplication(), network(connected));
            second.onReceive(RuntimeEnvironment.getApplication(), network(connected));
        }
        // The second receiver still reports last = false on the return, not the true the first has
        // just taken in.
        assertEquals(Arrays.asList("first false/false", "second false/false", "first true/false", "second true/false"), heard);
    }
}
