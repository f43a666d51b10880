/*
 * Integer codes that tell list screens whether a load is a pull-to-refresh or a load-more, with
 * one pair per module. All values here are distinct, so any of them can be compared or switched on
 * without clashing.
 */
package com.cyvebex.wedate.utils;

/**
 * 下拉刷新，上拉加载的常量配置表
 */
public class LoadStatusConfig {
    //我的动态模块
    public static final int REFRESH_LOAD_MY_DYNAMIC = 10017;
    public static final int MORE_LOAD_MY_DYNAMIC = 10018;
    //    visitor - 访客
    public static final int REFRESH_LOAD_VISITOR = 10028;
    /**
     * For visitor, subscribe and personal dynamics the refresh code ends in 8 and the load-more
     * code in 7, the reverse of the other pairs, so compare by name and not by last digit.
     */
    public static final int MORE_LOAD_VISITOR = 10027;
    //    black
    public static final int REFRESH_LOAD_BLACK = 10037;
    public static final int MORE_LOAD_BLACK = 10038;

    //    subscribe - 订阅
    public static final int REFRESH_LOAD_SUBSCRIBE = 10048;
    public static final int MORE_LOAD_SUBSCRIBE = 10047;

    //    dynamics - 个人动态
    public static final int REFRESH_LOAD_DYNAMIC = 10078;
    public static final int MORE_LOAD_DYNAMIC = 10077;

    //    collection_list - 个人关于收藏的模块
    public static final int REFRESH_LOAD_COLLECTION = 10057;
    public static final int MORE_LOAD_COLLECTION = 10058;

    //    comment - 评论
    public static final int REFRESH_LOAD_COMMENT = 10067;
    public static final int MORE_LOAD_COMMENT = 10068;

    //    recommend - 推荐
    public static final int REFRESH_LOAD_RECOMMEN = 10097;
    public static final int MORE_LOAD_RECOMMEN = 10098;

    //    everyone_dynamic - 全民动态
    public static final int NORMAL_LOAD = 10086;
    /**
     * Only the everyone-dynamic module has a third code, NORMAL_LOAD, besides refresh and
     * load-more.
     */
    public static final int REFRESH_LOAD = 10087;
    public static final int MORE_LOAD = 10088;


    //    Bill_details - 账单明细
    public static final int REFRESH_LOAD_BILL_DETAILS = 20017;
    public static final int MORE_LOAD_BILL_DETAILS = 20018;
    //    reply_comment_list - 评论页面的明细
    public static final int REFRESH_LOAD_REPLY_COMMENT_LIST = 20027;
    public static final int MORE_LOAD_REPLY_COMMENT_LIST = 20028;
    //    sys_mes - 系统消息
    public static final int REFRESH_LOAD_SYS_MES = 20037;
    public static final int MORE_LOAD_SYS_MES = 20038;
}
