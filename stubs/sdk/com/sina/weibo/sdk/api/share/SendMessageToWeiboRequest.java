package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Stand-in for the Weibo SDK's SendMessageToWeiboRequest: a message to share and its transaction
 * id.
 */
public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
