/*
 * Subclasses the JPush JCommonService without overriding anything, so the library's behavior is
 * unchanged.
 */
package com.cyvebex.wedate.jiguang;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
