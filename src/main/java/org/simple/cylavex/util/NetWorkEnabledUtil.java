/*
 * Static device helpers. One checks for an active network and shows a toast when there is none,
 * one checks that external storage is mounted, one reads the app's version code as text, and one
 * places a phone call or shows a toast when no number is given. Each method takes what it needs as
 * arguments and keeps no state between calls.
 */
package org.simple.cylavex.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

/**
 * 判断网络是否连接
 */
public class NetWorkEnabledUtil {

    public static boolean isNetworkAvailable(Context context) {
        // Stays false when there is no ConnectivityManager or when reading the network state
        // throws.
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
        } else {
            try {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    result = true;
                } else {
                    result =false;
                    // Besides returning false, this warns the user with a short toast, so callers
                    // get the message just by calling.
                    ToastUtil.showToastShort("亲，网络连了么？", context);
                }

            } catch (Exception e) {
            }

        }
        return result;
    }

    /**
     * 判断当前是否插入SD卡
     */
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only or unmounted storage returns false.
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            return false;
        }
        return true;
    }

    /**
     * 获取当前版本号
     */
    public static String getVerCode(Context context) {
        String verCode = "";
        try {
            // The numeric versionCode is appended to "" as decimal text, so 12 becomes "12"; if
            // the lookup fails, the result stays "".
            verCode += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("181", e + "  获取本地版本号异常信息");
        }
        Log.e("181", "版本号" + verCode);
        return verCode;
    }

    /**
     * @param string_phoneNum 要拨打的电话号码
     * @param context         上下文
     */
    public static void CallPhone(String string_phoneNum, Context context) {
        if (string_phoneNum != null && !string_phoneNum.equals("")) {
            Intent intent_call = new Intent();
            // ACTION_CALL dials right away, without the dialer confirmation step, and needs the
            // CALL_PHONE permission.
            intent_call.setAction("android.intent.action.CALL");
            intent_call.addCategory("android.intent.category.DEFAULT");
            intent_call.setData(Uri.parse("tel:" + string_phoneNum));
            context.startActivity(intent_call);
        } else {
            ToastUtil.showToastLong("车主未留电话", context);
        }


    }

}
