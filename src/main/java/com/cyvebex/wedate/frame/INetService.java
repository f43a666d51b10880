/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, with one abstract method
 * per call and each method carrying its HTTP verb and path. Callers serialize their own parameters
 * into an OkHttp RequestBody and pass it in. Each call returns an RxJava Observable that emits the
 * response body, converted into the matching response bean. Most endpoints are POSTs with a body;
 * getOssAuthInfo is a GET with no parameters, and getTopicList and getBannerList are POSTs with no
 * arguments. No state is held here, and nothing in the interface enforces an order between calls.
 */
package com.cyvebex.wedate.frame;

import com.cyvebex.wedate.bean.response.ResponseAccountInfoBean;
import com.cyvebex.wedate.bean.response.ResponseAddCommentBean;
import com.cyvebex.wedate.bean.response.ResponseAlterUserBean;
import com.cyvebex.wedate.bean.response.ResponseApproveBean;
import com.cyvebex.wedate.bean.response.ResponseArticleBean;
import com.cyvebex.wedate.bean.response.ResponseBalanceBean;
import com.cyvebex.wedate.bean.response.ResponseBannerListBean;
import com.cyvebex.wedate.bean.response.ResponseBillBean;
import com.cyvebex.wedate.bean.response.ResponseBillDetailsBean;
import com.cyvebex.wedate.bean.response.ResponseCaptchaCodeBean;
import com.cyvebex.wedate.bean.response.ResponseCommentListBean;
import com.cyvebex.wedate.bean.response.ResponseDynamicBean;
import com.cyvebex.wedate.bean.response.ResponseDynamicDetailsBean;
import com.cyvebex.wedate.bean.response.ResponseGiftListBean;
import com.cyvebex.wedate.bean.response.ResponseHeaderImgBean;
import com.cyvebex.wedate.bean.response.ResponseJoinListBean;
import com.cyvebex.wedate.bean.response.ResponseLoginBean;
import com.cyvebex.wedate.bean.response.ResponseMemberBean;
import com.cyvebex.wedate.bean.response.ResponseMineCommentBean;
import com.cyvebex.wedate.bean.response.ResponseMyDynamicBean;
import com.cyvebex.wedate.bean.response.ResponseNearByBean;
import com.cyvebex.wedate.bean.response.ResponseOssBean;
import com.cyvebex.wedate.bean.response.ResponsePayBean;
import com.cyvebex.wedate.bean.response.ResponsePosterBean;
import com.cyvebex.wedate.bean.response.ResponseRealNameBean;
import com.cyvebex.wedate.bean.response.ResponseRecommendBean;
import com.cyvebex.wedate.bean.response.ResponseRegisterBean;
import com.cyvebex.wedate.bean.response.ResponseReplyCommentBean;
import com.cyvebex.wedate.bean.response.ResponseReplyCommentListBean;
import com.cyvebex.wedate.bean.response.ResponseSendCodeBean;
import com.cyvebex.wedate.bean.response.ResponseSubscribeBean;
import com.cyvebex.wedate.bean.response.ResponseSubscribeListBean;
import com.cyvebex.wedate.bean.response.ResponseSysMessageBean;
import com.cyvebex.wedate.bean.response.ResponseSysMessageCountBean;
import com.cyvebex.wedate.bean.response.ResponseTopicBean;
import com.cyvebex.wedate.bean.response.ResponseUpdateCommentSwitchBean;
import com.cyvebex.wedate.bean.response.ResponseUserByImBean;
import com.cyvebex.wedate.bean.response.ResponseUserInfoBean;
import com.cyvebex.wedate.bean.response.ResponseVipResidueDegreeBean;
import com.cyvebex.wedate.bean.response.ResponseVisitorBean;
import com.cyvebex.wedate.bean.response.ResponseZanBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Has no implementation of its own; Retrofit.create generates a proxy whose methods build and send
 * each request. Because every method returns Observable, the Retrofit instance needs an RxJava 2
 * call adapter, plus a converter that maps response bodies onto the bean types. For the methods
 * typed Observable<Object>, callers get whatever that converter produces for Object. Nothing is
 * sent until the Observable is subscribed: with the standard adapter each subscription sends a
 * fresh request, and a non-2xx status arrives as an error rather than a bean. The POST methods
 * that take no parameter send an empty request body.
 */
public interface INetService {
    // 登录
    @POST("/api/index/login")
    Observable<ResponseLoginBean> login(@Body RequestBody body);

    /**
     * Paths starting with "/" are resolved from the root of the base URL's host, replacing any
     * path part of the base URL. A path without the leading slash, such as the getSelfComment
     * path, is resolved relative to the base URL. This method has the same parameter and return
     * types as sendCode, so callers build its body and read its ResponseSendCodeBean the same way;
     * only the path it posts to differs.
     */
    @POST("/api/index/sendSmsCode122")
    Observable<ResponseSendCodeBean> test(@Body RequestBody body);

    // 注册
    @POST("/api/index/regist")
    Observable<ResponseRegisterBean> register(@Body RequestBody body);


    // 验证码发送
    @POST("/api/index/sendSmsCode")
    Observable<ResponseSendCodeBean> sendCode(@Body RequestBody body);

    // 找回密码
    @POST("/api/index/resetPwd")
    Observable<ResponseAlterUserBean> findBackPwd(@Body RequestBody body);

    // 更换绑定手机
    @POST("/api/user/modifyMobile")
    Observable<ResponseAlterUserBean> alterPhone(@Body RequestBody body);

    // 修改登录密码
    @POST("/api/user/modifyPwd")
    Observable<ResponseAlterUserBean> alterPwd(@Body RequestBody body);

    // 获取OSS上传Token
    @GET("/api/user/getOssAuthInfo")
    Observable<ResponseOssBean> getOssAuthInfo();

    // 注销
    @POST("/api/user/loginOut")
    Observable<ResponseAlterUserBean> loginOut(@Body RequestBody body);

    // 生成海报
    @POST("/api/user/genPoster")
    Observable<ResponsePosterBean> getPoster(@Body RequestBody body);


    // 上传头像
    @POST("/api/user/updateHeaderImg")
    Observable<ResponseHeaderImgBean> updateHeaderImg(@Body RequestBody body);


    // 修改信息
    @POST("/api/user/modifyUserInfo")
    Observable<ResponseAlterUserBean> alterUserInfo(@Body RequestBody body);

    // 上传照片
    @POST("/api/user/uploadUserImg")
    Observable<ResponseAlterUserBean> uploadImgs(@Body RequestBody body);

    // 更新照片
    @POST("/api/user/updateUserImg")
    Observable<ResponseAlterUserBean> updateUserImg(@Body RequestBody body);

    // 实名认证
    @POST("/api/user/bindAuthInfo")
    Observable<ResponseRealNameBean> realName(@Body RequestBody body);

    // 获取个人主页
    @POST("/api/user/getUserInfo")
    Observable<ResponseUserInfoBean> getUserInfo(@Body RequestBody body);

    // 举报
    @POST("/api/usertipoff/addtipoff")
    Observable<ResponseUpdateCommentSwitchBean> report(@Body RequestBody body);

    // 发表动态
    @POST("/api/article/addArticle")
    Observable<ResponseArticleBean> addArticle(@Body RequestBody body);

    // 获取参与活动列表
    @POST("/api/activity/getJoinActivityList")
    Observable<ResponseJoinListBean> getJoinList(@Body RequestBody body);

    // 完成活动
    @POST("/api/activity/finishActivity")
    Observable<ResponseUpdateCommentSwitchBean> finishApply(@Body RequestBody body);

    // 获取某个用户的文章信息
    @POST("/api/article/getMyArticleList")
    Observable<ResponseMyDynamicBean> getMyArticleList(@Body RequestBody body);

    // 获取用户的评论
    @POST("/api/usercomment/getUserComment")
    Observable<ResponseMineCommentBean> getUserComment(@Body RequestBody body);

    // 获取自己的评论
    @POST("api/usercomment/getSelfComment")
    Observable<ResponseMineCommentBean> getSelfComment(@Body RequestBody body);

    // 添加用户评价
    @POST("/api/usercomment/addUserComment")
    Observable<Object> addUserComment(@Body RequestBody body);

    // 积分充值初始化数据
    @POST("/api/account/getIntegralInitData")
    Observable<ResponseBillBean> initAccountData(@Body RequestBody body);

    // 获取流水账单
    @POST("/api/account/getAccountLogList")
    Observable<ResponseBillDetailsBean> billDetailsList(@Body RequestBody body);

    // 移除这个评论
    @POST("/api/article/removeComment")
    Observable<ResponseAlterUserBean> removeComment(@Body RequestBody body);

    // 移除评论回复
    @POST("/api/article/removeCommentReply")
    Observable<ResponseAlterUserBean> removeReplyComment(@Body RequestBody body);

    // 点赞
    @POST("/api/article/praise")
    Observable<ResponseZanBean> praise(@Body RequestBody body);

    // 获取查看照片剩余的次数
    @POST("/api/user/getMemberViewImgLastCount")
    Observable<ResponseVipResidueDegreeBean> lookImgResidueDegree(@Body RequestBody body);

    // 获取查看用户微信或者电话剩余的次数
    @POST("/api/user/getMemberViewContactLastCount")
    Observable<ResponseVipResidueDegreeBean> lookAccountResidueDegree(@Body RequestBody body);

    // 查看照片花费
    @POST("/api/user/viewUserImg")
    Observable<ResponseAlterUserBean> lookImgPayMoney(@Body RequestBody body);

    // 查看用户信息花费积分/会员剩余
    @POST("/api/user/viewUserInfo")
    Observable<ResponseAlterUserBean> lookUserInfoPayMoney(@Body RequestBody body);

    // 获取聊天剩余次数
    @POST("/api/user/getMemberChatLastCount")
    Observable<ResponseVipResidueDegreeBean> lookChatResidueDegree(@Body RequestBody body);

    // 聊天花费
    @POST("/api/user/chatUser")
    Observable<ResponseAlterUserBean> lookChatPayMoney(@Body RequestBody body);

    // 查看联系方式花费
    @POST("/api/user/viewUserContact")
    Observable<ResponseAlterUserBean> lookAccountPayMoney(@Body RequestBody body);

    // 订阅
    @POST("/api/user/subscribe")
    Observable<ResponseSubscribeBean> subscribeWho(@Body RequestBody body);

    // 获取礼物类型列表
    @POST("/api/gitftype/getGiftTypeList")
    Observable<ResponseGiftListBean> getGiftList(@Body RequestBody body);

    // 送礼
    @POST("/api/gitftype/sendGift")
    Observable<ResponseAlterUserBean> sendGift(@Body RequestBody body);

    // 获取查看过我信息的列表
    @POST("/api/user/getUserVisitor")
    Observable<ResponseVisitorBean> getUserVisitor(@Body RequestBody body);

    // 获取订阅列表
    @POST("/api/user/getSubscribeList")
    Observable<ResponseSubscribeListBean> getSubscribeList( @Body RequestBody body);

    // 获取主题列表
    @POST("/api/article/getTopicList")
    Observable<ResponseTopicBean> getTopicList();

    // 获取公告栏列表
    @POST("/api/mall/getBannersList")
    Observable<ResponseBannerListBean> getBannerList();

    // 获取文章详情
    @POST("/api/article/getArticleInfo")
    Observable<ResponseDynamicDetailsBean> getArticleDetails(@Body RequestBody body);

    // 获取文章列表
    @POST("/api/article/getArticleList")
    Observable<ResponseDynamicBean> getDynamicList(@Body RequestBody body);

    // 获取推荐文章列表
    @POST("/api/article/getRecommendArticleList")
    Observable<ResponseRecommendBean> getRecommendArticle(@Body RequestBody body);

    // 获取收藏列表
    @POST("/api/user/getCollectList")
    Observable<Object> getCollectList(@Body RequestBody body);

    // 获取评论列表
    @POST("/api/article/getCommentList")
    Observable<ResponseCommentListBean> getCommentList(@Body RequestBody body);

    // 获取回复评论列表
    @POST("/api/article/getCommentReplyList")
    Observable<ResponseReplyCommentListBean> getCommentReplyList(@Body RequestBody body);

    // 获取评论内容
    @POST("/api/article/getCommentInfo")
    Observable<Object> getCommentInfo(@Body RequestBody body);

    // 发表评论
    @POST("/api/article/addComment")
    Observable<ResponseAddCommentBean> addComment(@Body RequestBody body);

    // 回复评论
    @POST("/api/article/addCommentReply")
    Observable<ResponseReplyCommentBean> replyComment(@Body RequestBody body);

    // 获取账户信息
    @POST("/api/web/getAccountInfo")
    Observable<ResponseAccountInfoBean> getAccoutInfo(@Body RequestBody body);

    // 积分充值
    @POST("/api/account/createIntegralOrder")
    Observable<ResponsePayBean> payMoneyForRecharge(@Body RequestBody body);

    // 用户参与活动
    @POST("/api/activity/joinActivity")
    Observable<ResponseAlterUserBean> joinAct(@Body RequestBody body);

    // 提现
    @POST("/api/web/drawIntegral")
    Observable<ResponseAlterUserBean> commitMoney(@Body RequestBody body);

    // 会员充值初始化数据
    @POST("/api/account/getMemberInitData")
    Observable<ResponseMemberBean> initMemberData(@Body RequestBody body);

    // 会员支付
    @POST("/api/account/createMemberOrder")
    Observable<ResponsePayBean> payMoneyForVip(@Body RequestBody body);

    // 获取认证信息
    @POST("/api/user/getAuthInfo")
    Observable<ResponseApproveBean> getAuthInfo(@Body RequestBody body);

    /**
     * 获取账户余额
     */
    @POST("/api/account/getAccountInfo")
    Observable<ResponseBalanceBean> getAccountInfo(@Body RequestBody body);

    /**
     * 获取验证码
     */
    @POST("/api/account/getCaptchaCode")
    Observable<ResponseCaptchaCodeBean> getCaptchaCode(@Body RequestBody body);

    /**
     * 获取系统消息
     */
    @POST("/api/message/getMessageList")
    Observable<ResponseSysMessageBean> getSysMessage(@Body RequestBody body);

    /**
     * 获取消息数量
     */
    @POST("/api/message/getMessageCount")
    Observable<ResponseSysMessageCountBean> getMessageCount(@Body RequestBody body);

    /**
     * 更新评论开关
     */
    @POST("/api/article/updateCommentSwitch")
    Observable<ResponseUpdateCommentSwitchBean> updateCommentSwitch(@Body RequestBody body);

    /**
     * 加入黑名单
     */
    @POST("/api/user/addUserBlack")
    Observable<ResponseUpdateCommentSwitchBean> addBlack(@Body RequestBody body);

    /**
     * 移出黑名单
     */
    @POST("/api/user/removeUserBlack")
    Observable<ResponseAlterUserBean> removeUserBlack(@Body RequestBody body);

    /**
     * 删除动态文章
     */
    @POST("/api/article/removeArticle")
    Observable<ResponseUpdateCommentSwitchBean> removeArticle(@Body RequestBody body);

    /**
     * 获取附近
     */
    @POST("/api/user/getUserListByNearBy")
    Observable<ResponseNearByBean> getUserNearBy(@Body RequestBody body);

    /**
     * 获取黑名单
     */
    @POST("/api/user/getUserBlacklist")
    Observable<ResponseVisitorBean> getUserBlackList(@Body RequestBody body);


    /**
     * 提交位置
     */
    @POST("/api/user/modifylocation")
    Observable<Object> updateLocation(@Body RequestBody body);

    /**
     * 根据im查看用户信息
     */
    @POST("/api/user/getUserInfoByIm")
    Observable<ResponseUserByImBean> getUserInfoByIm(@Body RequestBody body);
}
