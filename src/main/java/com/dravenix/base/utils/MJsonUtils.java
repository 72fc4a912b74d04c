/*
 * Serializes objects to JSON through one shared Gson instance, which is thread-safe.
 */
package com.dravenix.base.utils;

import com.google.gson.Gson;

/**
 * JSON工具（Gson）
 */
public class MJsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 对象转JSON字符串，null转为"null"
     */
    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
