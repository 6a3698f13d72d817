package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's WeiboMessage: a message carrying one media object.
 */
public class WeiboMessage {
    public WebpageObject mediaObject;
}
