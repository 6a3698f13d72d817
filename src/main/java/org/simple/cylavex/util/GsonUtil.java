/*
 * Wraps one shared Gson instance for object and list parsing, plus an org.json lookup of a single
 * key.
 */
package org.simple.cylavex.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析工具
 */
public class GsonUtil {
    private static Gson gson = new Gson();

    /**
     * JSON对象转为实体
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * JSON数组转为实体列表(ArrayList, 可放进Bundle)
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        // The element type is erased at runtime, so the ArrayList<cls> type is built from cls. For
        // example, "[{..},{..}]" with a bean class gives an ArrayList of two beans, and null JSON
        // text gives null.
        ArrayList<T> list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        return list;
    }

    /**
     * 取JSON对象中某个键的值(文本)
     */
    public static String getJsonValueByName(String json, String key) throws JSONException {
        // getString throws JSONException when the key is missing.
        return new JSONObject(json).getString(key);
    }
}
