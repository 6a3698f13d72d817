package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer: the plain-View map needs no native engine or
 * key check, so initialisation always succeeds.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
