/*
 * Adds a "token" header to each OkHttp request, read from shared preferences through the app
 * context, and reports the installed app's version code.
 */
package com.cyvebex.wedate.frame;

import android.content.pm.PackageManager;

import com.mivovex.utils.SharedPrefrenceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the session token kept at login with every request.
 */
public class NetHeaders implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any token header already on the request rather than adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("token", SharedPrefrenceUtils.getString(Application1901.getAppContext(), "token"))
                .build();
        return chain.proceed(request);
    }

    public static int getVersionCode() {
        try {
            return Application1901.getAppContext().getPackageManager()
                    .getPackageInfo(Application1901.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives 0 instead of an exception.
            return 0;
        }
    }
}
