/*
 * Converts objects to and from JSON with a fresh default Gson per call; SharedPrefs uses these for
 * values it has no typed setter for.
 */
package com.drabera.dj.libs.base.utils;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonUtils {

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        T res = gson.fromJson(json, classOfT);
        return res;
    }

    public static String toJson3(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return json;
    }

}
