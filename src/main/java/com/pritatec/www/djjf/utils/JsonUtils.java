/*
 * Thin Gson wrappers that build a new Gson on every call; fromJson logs parse errors and returns
 * null instead of throwing.
 */
package com.pritatec.www.djjf.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {

    public static <T> T fromJson(String json, Type type) {
        Gson gson = new Gson();
        T result = null;
        try {
            // The type may be a generic one, so lists and maps can be parsed.
            result = gson.fromJson(json, type);
        } catch (JsonParseException e) {
            Log.e("ApiResultError", e.getMessage());
        }
        return result;
    }

    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return  gson.toJson(object);
    }

}
