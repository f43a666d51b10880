package com.cyvebex.wedate.frame;

/**
 * 刷新config
 */

public class PullPushConfig {
    /**
     * 普通请求
     */
    public static final int NORMAL_REQUEST = 100;
    /**
     * 刷新请求
     */
    public static final int REFRESH_REQUEST = 200;
    /**
     * 加载更多请求
     */
    public static final int LOADMORE_REQUEST = 300;

}
