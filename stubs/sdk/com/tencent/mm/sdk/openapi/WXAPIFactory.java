package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory: the IWXAPI it makes registers and sends
 * successfully; the last request sent is kept in lastReq (and the app id it went with in
 * lastAppId) for a test to read.
 */
public class WXAPIFactory {
    public static SendMessageToWX.Req lastReq;
    public static String lastAppId;

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                lastReq = req;
                lastAppId = registered;
                return true;
            }
        };
    }
}
