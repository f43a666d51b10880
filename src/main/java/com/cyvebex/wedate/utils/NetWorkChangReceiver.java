/*
 * Broadcast receiver that watches connectivity changes, stores whether the device is online under
 * the "network" preference key, and reports each change to a NetChang listener along with the
 * previous state. Wi-Fi state broadcasts are only logged. The listener must be set with
 * setNetChang before a connectivity broadcast arrives, since onReceive calls it directly.
 */
package com.cyvebex.wedate.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.mivovex.utils.SharedPrefrenceUtils;
import com.mivovex.utils.ext.ToastUtils;

public class NetWorkChangReceiver extends BroadcastReceiver {

    /**
     * The state this receiver last heard, null until its first broadcast.
     */
    private Boolean lastNetState;
    private NetChang netChang;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

            Log.e("TAG", "wifiState:" + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Broadcasts without network info are ignored entirely, which leaves the stored flag
            // and lastNetState unchanged.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // The listener receives both the new state and the previous one. Every screen's
                // receiver saves the same stored state, so only the first broadcast takes the
                // previous one from it; later ones take the state this receiver last heard.
                if (lastNetState == null) {
                    lastNetState = SharedPrefrenceUtils.getBoolean(context, "network");
                }
                // Online means connected and available on Wi-Fi or mobile; a connected network of
                // another type takes neither branch, so nothing is saved or reported.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                            networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        SharedPrefrenceUtils.saveBoolean(context,"network",true);
                        netChang.netState(true,lastNetState);
                        // This is updated after the callback so the listener sees the old value as
                        // its second argument.
                        lastNetState = true;
                    }
                } else {
                    SharedPrefrenceUtils.saveBoolean(context,"network",false);
                    // Any broadcast that is not connected-and-available counts as offline and
                    // shows a toast each time.
                    ToastUtils.show(context,"请检查您的网络状况");
                    netChang.netState(false,lastNetState);
                    lastNetState = false;
                }
            }
        }
    }

    public void setNetChang(NetChang netChang) {
        this.netChang = netChang;
    }
    public interface NetChang{
        void netState(boolean isConnected,boolean isLastConnected);
    }

    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
