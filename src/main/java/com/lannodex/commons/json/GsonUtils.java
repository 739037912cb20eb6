/*
 * Converts between JSON and objects of a given reflective type with one shared Gson instance;
 * callers must cast the result.
 */
package com.lannodex.commons.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Object getObjectFromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String getJsonFromObject(Object object, Type type) {
        return GSON.toJson(object, type);
    }
}
