/*
 * Thin static wrappers: Gson for turning JSON text into objects, and the opt methods of org.json
 * for reading values without exceptions.
 */
package com.jalnovia.hun.lib.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON helpers: beans through Gson, values of org.json objects.
 */
public class JsonUtils {

    /**
     * One shared Gson instance is used for every call; Gson instances can be shared between
     * threads.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        // Null text gives null, and malformed JSON throws Gson's JsonSyntaxException.
        return gson.fromJson(json, type);
    }

    /**
     * The value under key as text, null when there is none.
     */
    public static String getString(JSONObject json, String key) {
        // A value that is not a string is turned into text, so the number 5 gives "5".
        return json.optString(key, null);
    }

    /**
     * The value under key, null when there is none.
     */
    public static Object getValue(JSONObject json, String key) {
        return json.opt(key);
    }

    /**
     * The object under key, null when there is none or the value is not an object.
     */
    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }
}
