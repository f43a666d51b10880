/*
 * Turns a numeric request code plus a parameter map into one network call. getData serializes the
 * first element of its argument array to JSON with Gson and picks a service method on the
 * NetService from the NetManager by the code. It wraps the JSON as an application/json body for
 * the methods that take one, then hands the call, the unchanged code and the view to
 * NetManager.method. Several codes, including refresh and load-more paging codes from
 * LoadStatusConfig, share one endpoint. Nothing is returned, and the only state kept is the
 * NetManager reference.
 */
package com.cyvebex.wedate.model;

import com.cyvebex.wedate.frame.ApiConfig;
import com.cyvebex.wedate.frame.ICommonModel;
import com.cyvebex.wedate.frame.ICommonView;
import com.cyvebex.wedate.frame.NetManager;
import com.cyvebex.wedate.utils.LoadStatusConfig;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements ICommonModel, so a caller that holds only that interface reaches every endpoint below
 * through the single getData entry point.
 */
public class HomeModel implements ICommonModel {

    /**
     * Package-private and assigned only in the constructor. If getNetManager returned null, the
     * failure would appear as a NullPointerException on the first getData call that matches a
     * case.
     */
    NetManager mManager;

    /**
     * Each HomeModel fetches its NetManager once here, and every later getData call on the
     * instance uses it.
     */
    public HomeModel() {
        mManager = NetManager.getNetManager();
    }

    // Dispatches a request code to the matching network call; unknown codes do nothing
    @Override
    public void getData(int requestCode, ICommonView view, Object[] objects) {
        // Precondition: objects is non-null and objects[0] is a Map. Otherwise this line throws
        // NullPointerException, ArrayIndexOutOfBoundsException or ClassCastException before any
        // request is built. The cast does not check the key or value types.
        Map<String,Object> map = (Map<String, Object>) objects[0];
        // Serialized up front for every code, including those whose call takes no body. For
        // example, a map with the single entry page=1 becomes {"page":1}. Under Gson's default
        // settings, entries with null values are left out, and a null objects[0] yields the text
        // null.
        String json = new Gson().toJson(map);
        // Java rejects duplicate case labels, so each ApiConfig and LoadStatusConfig constant
        // listed must be a compile-time constant with its own value, and a new code that collides
        // with one here will not compile. Every branch passes requestCode on unchanged, so
        // NetManager.method receives the caller's exact code rather than the group it fell into.
        switch (requestCode) {
            // getOssAuthInfo takes no body, so json is built and then unused. The map must still
            // be present because of the cast above.
            case ApiConfig.GET_OSS_AUTHINFO:
                mManager.method(mManager.getNetService().getOssAuthInfo(),requestCode,view);
                break;
            case ApiConfig.POST_ALTER_USERINFO:
                // OkHttp encodes the string as UTF-8 and adds that charset to the content type,
                // because the parsed application/json type names none.
                mManager.method(mManager.getNetService().alterUserInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_UPDATE_HEAD_IMG:
                mManager.method(mManager.getNetService().updateHeaderImg(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // Four codes share getUserNearBy: the first load, a filtered load, and the refresh and
            // load-more paging codes. The call built here is the same for all four apart from the
            // map, so anything that must differ between them on the wire has to be in the map.
            case ApiConfig.POST_GET_NEARBY:
            case ApiConfig.FILTRATE_NEARYBY:
            case LoadStatusConfig.REFRESH_LOAD:
            case LoadStatusConfig.MORE_LOAD:
                mManager.method(mManager.getNetService().getUserNearBy(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_SUBSCRIBE:
                mManager.method(mManager.getNetService().subscribeWho(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // Recommendations follow the same grouping but use REFRESH_LOAD_RECOMMEN and
            // MORE_LOAD_RECOMMEN, because REFRESH_LOAD and MORE_LOAD are already taken by the
            // nearby branch and cannot appear twice.
            case ApiConfig.FILTRATE_RECOMMEND:
            case ApiConfig.POST_GET_RECOMMEND:
            case LoadStatusConfig.REFRESH_LOAD_RECOMMEN:
            case LoadStatusConfig.MORE_LOAD_RECOMMEN:
                mManager.method(mManager.getNetService().getRecommendArticle(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_ZAN:
                mManager.method(mManager.getNetService().praise(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // getTopicList takes no arguments even though the constant's name starts with POST, so
            // the computed json is not sent.
            case ApiConfig.POST_TOPIC:
                mManager.method(mManager.getNetService().getTopicList(),requestCode,view);
                break;
            // Like the topic list, the banner call takes no arguments and ignores json.
            case ApiConfig.POST_GET_BANNER:
                mManager.method(mManager.getNetService().getBannerList(),requestCode,view);
                break;
            // The dynamic list pairs its first-load code with its own paging codes. The order of
            // labels within a group has no effect.
            case ApiConfig.POST_GET_DYNAMICLIST:
            case LoadStatusConfig.MORE_LOAD_DYNAMIC:
            case LoadStatusConfig.REFRESH_LOAD_DYNAMIC:
                mManager.method(mManager.getNetService().getDynamicList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_ARTICLE_DETAILS:
                mManager.method(mManager.getNetService().getArticleDetails(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_ADD_COMMENT:
                mManager.method(mManager.getNetService().addComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // Comment lists group here, while replies to comments use a separate endpoint and
            // separate paging codes further down.
            case ApiConfig.POST_GET_COMMENT_LIST:
            case LoadStatusConfig.REFRESH_LOAD_COMMENT:
            case LoadStatusConfig.MORE_LOAD_COMMENT:
                mManager.method(mManager.getNetService().getCommentList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_ADD_ARTICLE:
                mManager.method(mManager.getNetService().addArticle(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_UPDATE_COMMENT_SWITCH:
                mManager.method(mManager.getNetService().updateCommentSwitch(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // POST_DELETE_ACTICLE maps to removeArticle. As in the other single-code branches, the
            // JSON body is the only per-call input the service call receives.
            case ApiConfig.POST_DELETE_ACTICLE:
                mManager.method(mManager.getNetService().removeArticle(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_FINISH_APPLY:
                mManager.method(mManager.getNetService().finishApply(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_ADD_BLACK:
                mManager.method(mManager.getNetService().addBlack(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_USER_INFO:
                mManager.method(mManager.getNetService().getUserInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // POST_GET_JION_LIST goes to getJoinList, so search by the constant exactly as
            // written, because the spellings differ.
            case ApiConfig.POST_GET_JION_LIST:
                mManager.method(mManager.getNetService().getJoinList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_JOIN_ACT:
                mManager.method(mManager.getNetService().joinAct(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // uploadImgs receives the same JSON body built from the map as the other calls, not a
            // multipart body.
            case ApiConfig.POST_UPLOAD_IMG:
                mManager.method(mManager.getNetService().uploadImgs(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_INIT_MEMBER:
                mManager.method(mManager.getNetService().initMemberData(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_INIT_ACCOUNT:
                mManager.method(mManager.getNetService().initAccountData(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // The collection, subscription, my-dynamic, visitor and blacklist branches each pair a
            // first-load code with their own refresh and load-more codes, following the pattern of
            // the nearby branch.
            case ApiConfig.POST_GET_COLLECTION:
            case LoadStatusConfig.REFRESH_LOAD_COLLECTION:
            case LoadStatusConfig.MORE_LOAD_COLLECTION:
                mManager.method(mManager.getNetService().getCollectList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_SUBSCRIBE:
            case LoadStatusConfig.MORE_LOAD_SUBSCRIBE:
            case LoadStatusConfig.REFRESH_LOAD_SUBSCRIBE:
                mManager.method(mManager.getNetService().getSubscribeList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_ARTICLE_MY_DYNAMIC:
            case LoadStatusConfig.REFRESH_LOAD_MY_DYNAMIC:
            case LoadStatusConfig.MORE_LOAD_MY_DYNAMIC:
                mManager.method(mManager.getNetService().getMyArticleList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_VISITOR:
            case LoadStatusConfig.MORE_LOAD_VISITOR:
            case LoadStatusConfig.REFRESH_LOAD_VISITOR:
                mManager.method(mManager.getNetService().getUserVisitor(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_BLACK_LIST:
            case LoadStatusConfig.REFRESH_LOAD_BLACK:
            case LoadStatusConfig.MORE_LOAD_BLACK:
                mManager.method(mManager.getNetService().getUserBlackList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // POST_ALTER_IMG calls updateUserImg, which is a different method from the
            // updateHeaderImg used for POST_UPDATE_HEAD_IMG near the top.
            case ApiConfig.POST_ALTER_IMG:
                mManager.method(mManager.getNetService().updateUserImg(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // POST_GET_BILL_INFO calls getAccountInfo, while POST_GET_ACCOUNT_INFO further down
            // calls getAccoutInfo. These are two separate service methods, so the names cannot
            // tell you which endpoint a code reaches.
            case ApiConfig.POST_GET_BILL_INFO:
                mManager.method(mManager.getNetService().getAccountInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_REMOVE_BLACK:
                mManager.method(mManager.getNetService().removeUserBlack(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_UPDATE_LOCATION:
                mManager.method(mManager.getNetService().updateLocation(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_SELF_COMMENT:
                mManager.method(mManager.getNetService().getSelfComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_USER_COMMENT:
                mManager.method(mManager.getNetService().getUserComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_ADD_COMMENT_USER:
                mManager.method(mManager.getNetService().addUserComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // This endpoint is separate from POST_GET_USER_INFO. Which one runs is fixed by the
            // code the caller passes, not by the contents of the map.
            case ApiConfig.POST_GET_USER_INFO_BY_IM:
                mManager.method(mManager.getNetService().getUserInfoByIm(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // Bill details and reply-comment lists are the last grouped branches, each with its
            // own refresh and load-more codes.
            case ApiConfig.POST_GET_BILL_DETAILS:
            case LoadStatusConfig.REFRESH_LOAD_BILL_DETAILS:
            case LoadStatusConfig.MORE_LOAD_BILL_DETAILS:
                mManager.method(mManager.getNetService().billDetailsList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_REPLY_COMMENT_LIST:
            case LoadStatusConfig.REFRESH_LOAD_REPLY_COMMENT_LIST:
            case LoadStatusConfig.MORE_LOAD_REPLY_COMMENT_LIST:
                mManager.method(mManager.getNetService().getCommentReplyList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // Logout goes through NetManager.method like any other request, and nothing in this
            // method clears local state.
            case ApiConfig.POST_LOGIN_OUT:
                mManager.method(mManager.getNetService().loginOut(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_POSTER:
                mManager.method(mManager.getNetService().getPoster(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // The codes from here through POST_COMMIT_MONEY each map one-to-one to a service call,
            // but the names do not mirror each other. For example, POST_VIP_RESIDUE_DEGREE goes to
            // lookImgResidueDegree and POST_LOOK_USER_INFO goes to lookUserInfoPayMoney.
            case ApiConfig.POST_VIP_RESIDUE_DEGREE:
                mManager.method(mManager.getNetService().lookImgResidueDegree(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_LOOK_PHOTO_PAY_MONEY:
                mManager.method(mManager.getNetService().lookImgPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_LOOK_ACCOUNT_TIME:
                mManager.method(mManager.getNetService().lookAccountResidueDegree(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_PAY_MONEY_FOR_ACCOUNT:
                mManager.method(mManager.getNetService().lookAccountPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_LOOK_CHAT_TIME:
                mManager.method(mManager.getNetService().lookChatResidueDegree(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_PAY_MONEY_FOR_CHAT:
                mManager.method(mManager.getNetService().lookChatPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_LOOK_USER_INFO:
                mManager.method(mManager.getNetService().lookUserInfoPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_PAY_MONEY_FOR_VIP:
                mManager.method(mManager.getNetService().payMoneyForVip(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_PAY_MONEY_FOR_RECHARGE:
                mManager.method(mManager.getNetService().payMoneyForRecharge(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_COMMIT_MONEY:
                mManager.method(mManager.getNetService().commitMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // System messages use the paging pattern with REFRESH_LOAD_SYS_MES and
            // MORE_LOAD_SYS_MES. The message count has its own code, POST_SYS_MESSAGE_COUNT,
            // below.
            case ApiConfig.POST_GET_SYS_MES:
            case LoadStatusConfig.REFRESH_LOAD_SYS_MES:
            case LoadStatusConfig.MORE_LOAD_SYS_MES:
                mManager.method(mManager.getNetService().getSysMessage(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_REPORT:
                mManager.method(mManager.getNetService().report(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_REAL_NAME:
                mManager.method(mManager.getNetService().realName(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_GIFT:
                mManager.method(mManager.getNetService().getGiftList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_SEND_GIFT:
                mManager.method(mManager.getNetService().sendGift(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // Adding and removing replies use codes and endpoints separate from adding and
            // removing top-level comments.
            case ApiConfig.POST_ADD_REPLY_COMMENT:
                mManager.method(mManager.getNetService().replyComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_REMOVE_COMMENT:
                mManager.method(mManager.getNetService().removeComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_REMOVE_REPLY_COMMENT:
                mManager.method(mManager.getNetService().removeReplyComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // POST_COMMIT_CODE calls getCaptchaCode, and its request carries only the JSON built
            // from the map.
            case ApiConfig.POST_COMMIT_CODE:
                mManager.method(mManager.getNetService().getCaptchaCode(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_ACCOUNT_INFO:
                mManager.method(mManager.getNetService().getAccoutInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_GET_AUTH_INFO:
                mManager.method(mManager.getNetService().getAuthInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case ApiConfig.POST_SYS_MESSAGE_COUNT:
                mManager.method(mManager.getNetService().getMessageCount(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // The lower-case test constant is routed like any other code, to the service's test
            // method with the JSON body.
            case ApiConfig.test:
                mManager.method(mManager.getNetService().test(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
        }
    }
}
