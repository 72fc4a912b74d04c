/*
 * Reports whether a third-party client is installed by asking PackageManager for its package info
 * by package name.
 */
package com.dravenix.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具：判断第三方客户端是否安装
 */
public class AppUtils {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, PACKAGE_WECHAT);
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, PACKAGE_WEIBO);
    }

    public static boolean isQQINstalled(Context context) {
        return isInstalled(context, PACKAGE_QQ);
    }

    private static boolean isInstalled(Context context, String packageName) {
        // A null context reads as not installed instead of throwing.
        if (context == null) {
            return false;
        }
        try {
            // Flags 0 is used because only existence matters; NameNotFoundException means the
            // package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
