/*
 * Debounces clicks per view by remembering each view's last accepted click time in a weak-keyed
 * map, so entries disappear when the view does.
 */
package com.dravenix.base.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View点击工具
 */
public class MViewUtil {

    /**
     * 同一个View两次点击的最小间隔（毫秒）
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static final Map<View, Long> sLastClickTimes = new WeakHashMap<>();

    /**
     * 距离该View上一次有效点击超过500毫秒时返回true并记下本次点击，否则视为重复点击返回false
     */
    public static boolean isNotRepeatClick(View view) {
        long now = System.currentTimeMillis();
        Long last = sLastClickTimes.get(view);
        // Clicks at 0 and 300 ms: the second is rejected and does not reset the time, so a click
        // at 600 ms passes.
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTimes.put(view, now);
        return true;
    }
}
