package com.baidu.lbsapi.auth;

/**
 * Stand-in for the Baidu LBS auth listener: told the result of the key check (0 means passed).
 */
public interface LBSAuthManagerListener {
    void onAuthResult(int status, String msg);
}
