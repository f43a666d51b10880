/*
 * Shares content to WeChat through its open SDK: a Bitmap image, an image decoded from encoded
 * bytes, or a link with a title and description. Each method builds a fresh IWXAPI for the given
 * app id and registers it. It stops with a toast when WeChat is not installed, otherwise wraps a
 * media message in a SendMessageToWX.Req and passes it to sendReq. Nothing is kept between calls,
 * so the three methods can be called in any order.
 */
package com.cyvebex.wedate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mivovex.utils.ext.ToastUtils;

public class WxShareUtils {

    /**
     * 分享图片
     * @param context
     * @param appId  微信开放平台应用id
     * @param bitmap
     * @param shareWay 分享方式
     */
    public static void shareImage(Context context, String appId, Bitmap bitmap,
                                int shareWay) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        // The check comes after registration; when WeChat is missing, no request is built and the
        // user only sees the toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "您还没有安装微信");
            return;
        }
        WXImageObject imageObject=new WXImageObject(bitmap);
        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=imageObject;
        // The picture itself is the whole payload; no thumbnail is attached.
        msg.thumbData=null;
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // A fixed tag, so every image share carries the same transaction value.
        req.transaction="img";
        req.message=msg;
        // shareWay goes into scene unchanged, so callers must pass one of the SDK's
        // SendMessageToWX.Req scene constants.
        req.scene=shareWay;
        api.sendReq(req);
    }

    /**
     * 分享图片（字节数据）
     * @param context
     * @param appId  微信开放平台应用id
     * @param thumbData
     * @param shareWay 分享方式
     */
    public static void shareImageBytes(Context context, String appId, byte[] thumbData,
                                int shareWay) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "您还没有安装微信");
            return;
        }
        // The same bytes serve twice: decoded here as the full image and attached below as the
        // thumbnail, so they must hold an encoded image.
        WXImageObject imageObject=new WXImageObject(BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length));
        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=imageObject;
        msg.thumbData=thumbData;
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction="img";
        req.message=msg;
        req.scene=shareWay;
        api.sendReq(req);
    }

    /**
     * 分享网页
     * @param context
     * @param appId  微信开放平台应用id
     * @param shareWay 分享方式
     * @param title 标题
     * @param description 描述
     */
    public static void shareUrl(Context context, String appId, int shareWay, String title, String description){
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
            if (!api.isWXAppInstalled()) {
                ToastUtils.show(context, "您还没有安装微信");
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            // The link is fixed; only the title and description come from the caller.
            webpage.webpageUrl = "www.share-page.example";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = shareWay;
            api.sendReq(req);
    }
}
