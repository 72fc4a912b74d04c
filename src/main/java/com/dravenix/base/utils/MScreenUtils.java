/*
 * Converts dp and sp to pixels and reports screen size, density and status bar height. Values come
 * from the application's display metrics, falling back to the system's metrics when no application
 * instance is available.
 */
package com.dravenix.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dravenix.base.application.MBaseApplication;

/**
 * 屏幕尺寸与单位换算工具
 */
public class MScreenUtils {

    private static DisplayMetrics getDisplayMetrics() {
        if (MBaseApplication.get() != null) {
            return MBaseApplication.get().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5 = 28.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp转px，四舍五入
     */
    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, so sp values grow with the system text
        // size.
        return (int) (sp * getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 状态栏高度，取系统资源status_bar_height，取不到时为0
     */
    public static int getStatusBarHeight() {
        Resources resources = MBaseApplication.get() != null
                ? MBaseApplication.get().getResources() : Resources.getSystem();
        // getIdentifier returns 0 when the resource does not exist, and then the method returns 0
        // instead of throwing.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
