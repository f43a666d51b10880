/*
 * Extends JPushMessageReceiver with no overrides, so every callback keeps the library's default
 * handling.
 */
package com.cyvebex.wedate.jiguang;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
}
