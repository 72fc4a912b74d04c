/*
 * Holds one page-view record and serializes it with Gson into a compact JSON string, which is
 * meant to become the next page's refer value.
 */
package com.dravenix.base.statistic.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 一次页面统计：来源页、页面名、路径参数和业务参数
 */
public class StatisticPageBean {

    /**
     * 来源页（上一页的toString()）
     */
    public String refer;
    public String pageName;
    public Map<String, String> path;
    public Map<String, String> businessParam;

    /**
     * 本页作为下一页来源时的文字：页面名、路径和业务参数的JSON（不含本页自己的来源，避免逐层嵌套），
     * 例如{"pageName":"homePage","path":{"area1":"banner"}}
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        JsonObject object = new JsonObject();
        object.addProperty("pageName", pageName);
        // A null map is left out entirely rather than written as a key, and the same applies to
        // businessParam below.
        if (path != null) {
            object.add("path", gson.toJsonTree(path));
        }
        if (businessParam != null) {
            object.add("businessParam", gson.toJsonTree(businessParam));
        }
        return gson.toJson(object);
    }
}
