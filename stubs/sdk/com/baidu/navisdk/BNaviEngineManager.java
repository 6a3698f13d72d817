package com.baidu.navisdk;

/**
 * Stand-in for the Baidu navi SDK's BNaviEngineManager; the app uses only its init listener.
 */
public class BNaviEngineManager {

    public interface NaviEngineInitListener {
        void engineInitStart();

        void engineInitSuccess();

        void engineInitFail();
    }
}
