package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's BaseResponse: the answer to a share (errCode 0 success, 1
 * cancelled, 2 failed) and its transaction id.
 */
public class BaseResponse {
    public int errCode;
    public String transaction;
}
