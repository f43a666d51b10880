package com.mivovex.utils;

import android.util.Log;

/**
 * Thin wrapper over {@link Log}.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
