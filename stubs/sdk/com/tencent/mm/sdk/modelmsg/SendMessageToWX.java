// Stand-in for the WeChat open SDK: the share request (scene 0 is a chat, 1 the timeline).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public WXMediaMessage message;

        public int scene;
    }
}
