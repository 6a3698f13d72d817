/*
 * Static helpers with no shared state: reading a UTF-8 text stream into one string, checking
 * connectivity, and keeping images in HTML within the screen width.
 */
package org.simple.cylavex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 通用工具
 */
public class CommonTools {

    /**
     * 读出文本文件(如assets里的页面)的全部内容
     */
    public static String readerFile(InputStream inputStream, Context context) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Every line, the last one included, gets a '\n', so "a\r\nb" becomes "a\nb\n" and an
            // empty stream gives "".
            text.append(line).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reading the active network needs the ACCESS_NETWORK_STATE permission; null means no
        // network is up.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 让网页里的图片不超出屏幕宽度
     */
    public static String resetImageSize(String html) {
        // replaceAll takes a regex, but "<img" has no special characters, so each tag gains the
        // style: <img src="a"> becomes <img style="max-width:100%;height:auto" src="a">.
        return html.replaceAll("<img", "<img style=\"max-width:100%;height:auto\"");
    }
}
