/*
 * Keeps the running Application in a static field set in onCreate, so code with no Context of its
 * own can reach the app context. Both getters depend on onCreate having run, because the field is
 * null until then.
 */
package com.cyvebex.wedate.frame;

import android.app.Application;
import android.content.Context;

public class Application1901 extends Application {

    private static Application1901 application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static Application1901 getApplication() {
        return application;
    }
}
