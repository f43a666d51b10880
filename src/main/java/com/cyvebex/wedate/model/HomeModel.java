package com.cyvebex.wedate.model;

import com.cyvebex.wedate.frame.ICommonModel;
import com.cyvebex.wedate.frame.ICommonView;
import com.cyvebex.wedate.frame.NetManager;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Maps numeric request codes from the view layer to NetService calls. Every call goes through
 * NetManager.method together with its own request code and the caller's view.
 */
public class HomeModel implements ICommonModel {

    NetManager mManager;

    /**
     * The manager is fetched once, at construction, and reused for every getData call on this
     * instance.
     */
    public HomeModel() {
        mManager = NetManager.getNetManager();
    }

    // Dispatches a request code to the matching network call; unknown codes do nothing
    @Override
    public void getData(int requestCode, ICommonView view, Object[] objects) {
        // Precondition: objects has at least one element, and objects[0] is a Map<String, Object>.
        // An empty array throws ArrayIndexOutOfBoundsException, and another type throws
        // ClassCastException. Either failure happens here, before any request is sent, even for
        // codes that send no body.
        Map<String,Object> map = (Map<String, Object>) objects[0];
        // The map is serialized once and shared by every branch. For example, a map holding a=1
        // becomes the string {"a":1}. Codes 4, 14 and 15 never use this string.
        String json = new Gson().toJson(map);
        // Case order has no effect, but each code may appear only once. A new endpoint needs a
        // code not already used in this switch, or it will not compile.
        switch (requestCode) {
            // These three calls take no arguments, so the JSON built above is discarded for codes
            // 4, 14 and 15.
            case 4:
                mManager.method(mManager.getNetService().getOssAuthInfo(),requestCode,view);
                break;
            case 3:
                // No charset is given in the media type, so OkHttp encodes the string as UTF-8 and
                // adds charset=utf-8 to the content type.
                mManager.method(mManager.getNetService().alterUserInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 7:
                // The extra parentheses around the body change nothing; this sends the same JSON
                // body as the other cases.
                mManager.method(mManager.getNetService().updateHeaderImg((RequestBody.create(MediaType.parse("application/json"),json))),requestCode,view);
                break;
            // Several codes share one endpoint and send the same JSON body. Only the requestCode
            // handed to method differs, so whoever receives the result can tell which grouped code
            // it answers. Every stacked case group below follows this rule, so an extra code for
            // an existing endpoint is added as another case label.
            case 8:
            case 9:
            case 10087:
            case 10088:
                mManager.method(mManager.getNetService().getUserNearBy(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 10:
                mManager.method(mManager.getNetService().subscribeWho(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 11:
            case 12:
            case 10097:
            case 10098:
                mManager.method(mManager.getNetService().getRecommendArticle(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 13:
                mManager.method(mManager.getNetService().praise(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 14:
                mManager.method(mManager.getNetService().getTopicList(),requestCode,view);
                break;
            case 15:
                mManager.method(mManager.getNetService().getBannerList(),requestCode,view);
                break;
            case 16:
            case 10077:
            case 10078:
                mManager.method(mManager.getNetService().getDynamicList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 17:
                mManager.method(mManager.getNetService().getArticleDetails(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 18:
                mManager.method(mManager.getNetService().addComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 19:
            case 10067:
            case 10068:
                mManager.method(mManager.getNetService().getCommentList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 20:
                mManager.method(mManager.getNetService().addArticle(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 21:
                mManager.method(mManager.getNetService().updateCommentSwitch(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 22:
                mManager.method(mManager.getNetService().removeArticle(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 23:
                mManager.method(mManager.getNetService().finishApply(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 24:
                mManager.method(mManager.getNetService().addBlack(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 25:
                mManager.method(mManager.getNetService().getUserInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 26:
                mManager.method(mManager.getNetService().getJoinList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 27:
                mManager.method(mManager.getNetService().joinAct(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 28:
                mManager.method(mManager.getNetService().uploadImgs(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 29:
                mManager.method(mManager.getNetService().initMemberData(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 30:
                mManager.method(mManager.getNetService().initAccountData(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 31:
            case 10057:
            case 10058:
                mManager.method(mManager.getNetService().getCollectList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 32:
            case 10047:
            case 10048:
                mManager.method(mManager.getNetService().getSubscribeList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 33:
            case 10017:
            case 10018:
                mManager.method(mManager.getNetService().getMyArticleList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 34:
            case 10027:
            case 10028:
                mManager.method(mManager.getNetService().getUserVisitor(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 35:
            case 10037:
            case 10038:
                mManager.method(mManager.getNetService().getUserBlackList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 36:
                mManager.method(mManager.getNetService().updateUserImg(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 37:
                mManager.method(mManager.getNetService().getAccountInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 38:
                mManager.method(mManager.getNetService().removeUserBlack(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 39:
                mManager.method(mManager.getNetService().updateLocation(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 40:
                mManager.method(mManager.getNetService().getSelfComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 41:
                mManager.method(mManager.getNetService().getUserComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 42:
                mManager.method(mManager.getNetService().addUserComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 43:
                mManager.method(mManager.getNetService().getUserInfoByIm(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            // Codes in the 20000 range are grouped the same way as those in the 10000 range: a
            // base code plus two extra codes that share its endpoint.
            case 57:
            case 20017:
            case 20018:
                mManager.method(mManager.getNetService().billDetailsList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 65:
            case 20027:
            case 20028:
                mManager.method(mManager.getNetService().getCommentReplyList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 46:
                mManager.method(mManager.getNetService().loginOut(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 47:
                mManager.method(mManager.getNetService().getPoster(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 48:
                mManager.method(mManager.getNetService().lookImgResidueDegree(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 49:
                mManager.method(mManager.getNetService().lookImgPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 50:
                mManager.method(mManager.getNetService().lookAccountResidueDegree(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 51:
                mManager.method(mManager.getNetService().lookAccountPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 52:
                mManager.method(mManager.getNetService().lookChatResidueDegree(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 53:
                mManager.method(mManager.getNetService().lookChatPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 54:
                mManager.method(mManager.getNetService().lookUserInfoPayMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 55:
                mManager.method(mManager.getNetService().payMoneyForVip(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 56:
                mManager.method(mManager.getNetService().payMoneyForRecharge(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 69:
                mManager.method(mManager.getNetService().commitMoney(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 67:
            case 20037:
            case 20038:
                mManager.method(mManager.getNetService().getSysMessage(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 58:
                mManager.method(mManager.getNetService().report(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 59:
                mManager.method(mManager.getNetService().realName(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 60:
                mManager.method(mManager.getNetService().getGiftList(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 61:
                mManager.method(mManager.getNetService().sendGift(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 62:
                mManager.method(mManager.getNetService().replyComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 63:
                mManager.method(mManager.getNetService().removeComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 64:
                mManager.method(mManager.getNetService().removeReplyComment(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 66:
                mManager.method(mManager.getNetService().getCaptchaCode(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 68:
                mManager.method(mManager.getNetService().getAccoutInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 70:
                mManager.method(mManager.getNetService().getAuthInfo(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 71:
                mManager.method(mManager.getNetService().getMessageCount(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
            case 72:
                mManager.method(mManager.getNetService().test(RequestBody.create(MediaType.parse("application/json"),json)),requestCode,view);
                break;
        }
    }
}
