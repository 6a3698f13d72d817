package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction: the callback that hands a web page the answer to its
 * call. The app only declares a field of this type.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
