package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken. The app only declares a field of this type and
 * shares without logging in, so the stand-in holds nothing.
 */
public class Oauth2AccessToken {
}
