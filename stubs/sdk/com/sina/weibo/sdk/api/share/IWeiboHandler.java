package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's IWeiboHandler; the app uses only its Response callback.
 */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
