package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's WeiboShareSDK: the IWeiboShareAPI it makes acts as if Weibo were
 * installed; registering and sending succeed. The last request sent is kept in lastRequest (and
 * the app key in lastAppKey) for a test to read. Weibo answers a share when it returns to the app:
 * the next handleWeiboResponse hands the handler a success response (errCode 0) for the request
 * sent, once.
 */
public class WeiboShareSDK {
    public static SendMessageToWeiboRequest lastRequest;
    public static String lastAppKey;

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private BaseResponse pending;

            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                lastRequest = request;
                lastAppKey = appKey;
                pending = new BaseResponse();
                pending.errCode = 0;
                pending.transaction = request.transaction;
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (pending == null) {
                    return false;
                }
                BaseResponse response = pending;
                pending = null;
                handler.onResponse(response);
                return true;
            }
        };
    }
}
