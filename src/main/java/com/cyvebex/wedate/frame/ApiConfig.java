/*
 * Defines the integer ids that identify each network request, from sending a code and logging in
 * through articles, comments, blacklists, payments and system messages. The ids are plain ints,
 * the same type as the where argument of ICommonModel.getData and ICommonPresenter.getData and the
 * api argument of ICommonView.onSuccess and onFailed, so one callback can branch on the id to tell
 * requests apart. Values run from 1 to 72 with no gaps and no repeats, so each id maps to exactly
 * one request.
 */
package com.cyvebex.wedate.frame;

/**   定义网络请求的接口
 */
public class ApiConfig {
    /**
     * Numbering starts at 1; a new id should take the next free value after the last one, 73, so
     * that no two constants share a value and a switch on the id stays unambiguous.
     */
    public final static int POST_SEND_CODE= 1;      //获取验证码
    public final static int POST_REGISTER = 2;   //  注册
    public final static int POST_ALTER_USERINFO = 3;   //  修改用户信息---注册之后修改用户的头像和昵称，包括第一次登录时修改用户的信息
    public static final int GET_OSS_AUTHINFO = 4;       //  获取号authInfo  上传头像时用
    public static final int POST_LOGIN = 5;           //  登陆
    public static final int FIND_BACK_PWD = 6 ;     //  忘记密码，修改密码
    public static final int POST_UPDATE_HEAD_IMG  = 7 ;     //  更新用户头像
    public static final int POST_GET_NEARBY  = 8 ;     //  获取附近的人
    /**
     * Shares its description with FILTRATE_RECOMMEND below, but the two keep different values, 9
     * and 11, so a caller can tell the two filter requests apart by value.
     */
    public static final int FILTRATE_NEARYBY  = 9 ;     //   根据性别  年龄 等条件刷选用户
    public static final int POST_SUBSCRIBE  = 10 ;     //  用户关注
    public static final int FILTRATE_RECOMMEND  = 11 ;     //   根据性别  年龄 等条件刷选用户
    public static final int POST_GET_RECOMMEND  = 12 ;     //  根据  星座  年龄   性别  等条件筛选用户
    public static final int POST_ZAN  = 13 ;     //  文章赞
    public static final int POST_TOPIC  = 14 ;     //  话题标签的设置、取消、删除


    /**
     * The sequence resumes at 15 after the blank lines, continuing from POST_TOPIC at 14; the gap
     * in the source leaves no gap in the values.
     */
    public static final int POST_GET_BANNER  = 15 ;     //  Banner 请求
    public static final int POST_GET_DYNAMICLIST  = 16 ;     //  首页列表
    public static final int POST_GET_ARTICLE_DETAILS  = 17 ;     //  文章的具体展示
    public static final int POST_ADD_COMMENT  = 18 ;     //  添加文章评论
    public static final int POST_GET_COMMENT_LIST  = 19 ;     //  获取评论列表
    public static final int POST_ADD_ARTICLE  = 20 ;     //  添加文章
    public static final int POST_UPDATE_COMMENT_SWITCH  = 21 ;     //  更新文章评论开关
    public static final int POST_DELETE_ACTICLE  = 22 ;     //  删除文章
    public static final int POST_FINISH_APPLY  = 23 ;     //  提交申请
    public static final int POST_ADD_BLACK  = 24 ;     //  拉黑
    public static final int POST_GET_USER_INFO  = 25 ;     //  获取用户信息
    public static final int POST_GET_JION_LIST  = 26 ;     //  获取参加的活动列表
    public static final int POST_JOIN_ACT  = 27 ;     //  参加活动
    public static final int POST_UPLOAD_IMG  = 28 ;     //  提交上传图片成功后的信息
    public static final int POST_INIT_MEMBER = 29;      //评论、文章接口
    public static final int POST_INIT_ACCOUNT = 30;      //账户信息获取
    public static final int POST_GET_COLLECTION = 31;      //收藏的文章列表
    public static final int POST_GET_SUBSCRIBE = 32;      //关注列表
    public static final int POST_GET_ARTICLE_MY_DYNAMIC = 33;      //我的动态
    public static final int POST_GET_VISITOR = 34;      //访客列表
    public static final int POST_GET_BLACK_LIST = 35;      //获取黑名单列表
    public static final int POST_ALTER_IMG = 36;      //修改头像
    public static final int POST_GET_BILL_INFO = 37;      //获取yue消费记录详情
    public static final int POST_REMOVE_BLACK = 38;      //取消拉黑
    public static final int POST_UPDATE_LOCATION = 39;      //上传定位
    public static final int POST_GET_SELF_COMMENT = 40;      //获取自己的评论列表
    public static final int POST_GET_USER_COMMENT = 41;      //获取用户的评论列表
    public static final int POST_ADD_COMMENT_USER = 42;      //评论给用户
    public static final int POST_GET_USER_INFO_BY_IM = 43;      //通过im获取用户信息
    public static final int POST_ALTER_PHONE = 44;      //修改手机号
    public static final int POST_ALTER_PWD = 45;      //修改修改密码
    public static final int POST_LOGIN_OUT = 46;      //注销
    /**
     * Has no description, unlike its neighbours; its value 47 still fits the unbroken sequence.
     */
    public static final int POST_GET_POSTER = 47;
    public static final int POST_VIP_RESIDUE_DEGREE = 48;      //vip的次数限制次数
    public static final int POST_LOOK_PHOTO_PAY_MONEY = 49;      //获取查看微信需支付的金额
    public static final int POST_LOOK_ACCOUNT_TIME = 50;      //查看账号
    public static final int POST_PAY_MONEY_FOR_ACCOUNT = 51;      //查看账号支付金额过程
    public static final int POST_LOOK_CHAT_TIME = 52;      //拨打电话
    public static final int POST_PAY_MONEY_FOR_CHAT = 53;      //拨打电话支付
    public static final int POST_LOOK_USER_INFO = 54;      //查看用户信息月显示拨打电话状况
    public static final int POST_PAY_MONEY_FOR_VIP = 55;      //支付提交数据，开启VIP
    public static final int POST_PAY_MONEY_FOR_RECHARGE = 56;  //直接调用支付宝、微信支付
    public static final int POST_GET_BILL_DETAILS = 57;  //获取账单详情列表
    public static final int POST_REPORT = 58;  //举报接口
    public static final int POST_REAL_NAME= 59;  //实名认证
    public static final int POST_GET_GIFT= 60;  //获取礼物
    public static final int POST_SEND_GIFT= 61;  //送礼物
    public static final int POST_ADD_REPLY_COMMENT= 62;  //回复评论
    public static final int POST_REMOVE_COMMENT= 63;  //删除评论
    public static final int POST_REMOVE_REPLY_COMMENT= 64;  //删除评论回复
    public static final int POST_GET_REPLY_COMMENT_LIST= 65;  //获取评论回复列表
    public static final int POST_COMMIT_CODE= 66;  //提交验证码到三方平台校验
    public static final int POST_GET_SYS_MES= 67;  //获取系统消息列表
    /**
     * Sits among the later ids although its topic is close to POST_GET_BILL_INFO and
     * POST_GET_BILL_DETAILS; the ids are ordered by value, not grouped by topic.
     */
    public static final int POST_GET_ACCOUNT_INFO = 68;      //获取历史账单记录列表
    public static final int POST_COMMIT_MONEY= 69;  //提交充值总金额、以及充值类型
    public static final int POST_GET_AUTH_INFO= 70;  //获取个人信息的认证入口以及认证数量
    public static final int POST_SYS_MESSAGE_COUNT= 71;  //未读消息条数，是否需要刷新数据

    /**
     * Lower-case unlike every other constant here; it takes the last value, 72.
     */
    public static final int test= 72;

}
