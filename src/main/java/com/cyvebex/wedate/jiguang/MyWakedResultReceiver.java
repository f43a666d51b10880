/*
 * Extends the JPush WakedResultReceiver without overriding anything, so the library's behavior is
 * unchanged.
 */
package com.cyvebex.wedate.jiguang;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {

}
