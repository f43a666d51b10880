package com.cyvebex.wedate.utils;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.cyvebex.wedate.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cyvebex.wedate.AppTestSupport.toast;
import static com.cyvebex.wedate.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetWorkChangReceiverTest {

    @Test
    public void screensHearLossAndReturnWithThePreviousState() throws Exception {
        // Every screen registers the receiver: a lost network toasts on it.
        Robolectric.buildActivity(LoginActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast(NetworkInfo.State.DISCONNECTED));
        waitFor(() -> "请检查您的网络状况".equals(toast()));

        List<String> heard = new ArrayList<>();
        NetWorkChangReceiver receiver = new NetWorkChangReceiver();
        receiver.setNetChang((now, last) -> heard.add(now + "/" + last));
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(NetworkInfo.State.CONNECTED));
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(NetworkInfo.State.CONNECTED));
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast(NetworkInfo.State.DISCONNECTED));
        assertEquals(Arrays.asList("true/false", "true/true", "false/true"), heard);
    }

    private static Intent broadcast(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, state == NetworkInfo.State.CONNECTED, state);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }
}
