/*
 * Reads and writes strings in one private SharedPreferences file named by PREFERENCE_NAME. Each
 * call fetches the preferences from the given context.
 */
package org.simple.kangnuo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置(记住的用户名和密码等)
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "chinaqiyun";

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, so the value can be read at once but is not yet
        // stored.
        settings.edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回""
     */
    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
}
