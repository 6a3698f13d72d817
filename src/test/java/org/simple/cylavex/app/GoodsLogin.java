package org.simple.cylavex.app;

import android.content.Context;

import backend.Store;

import com.google.gson.Gson;

import org.simple.cylavex.bean.UserMsgInfo;
import org.simple.cylavex.util.GsonUtil;

import start.AppHost;

/** A truck owner registered in the backend and kept in the app as the login screen keeps it (PublicUtil.setdata). */
public final class GoodsLogin {
    private GoodsLogin() {
    }

    public static Store.User logIn(Context context, String mobile) {
        Store store = AppHost.backend().store();
        Store.User user = store.user(mobile) != null ? store.user(mobile) : store.register(mobile, "123456", "cz", "车主" + mobile.substring(7), "");
        ((ChinaAppliction) context.getApplicationContext()).setUserInfo(GsonUtil.jsonToBean(new Gson().toJson(user), UserMsgInfo.class));
        return user;
    }

    public static void logOut(Context context) {
        ((ChinaAppliction) context.getApplicationContext()).setUserInfo(null);
    }
}
