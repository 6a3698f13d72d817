package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX: the request to share a message with a chat
 * (WXSceneSession) or the moments timeline (WXSceneTimeline).
 */
public final class SendMessageToWX {

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
