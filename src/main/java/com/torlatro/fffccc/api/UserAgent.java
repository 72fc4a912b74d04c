package com.torlatro.fffccc.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.torlatro.fffccc.App;

/**
 * The app's user agent: for its own requests, and the mark added to the web views' agent so
 * that the pages know they run inside the app.
 */
public class UserAgent {

    /**
     * The version part put after the web view's app mark.
     */
    public static final int TYPE_WEB_VIEW = 0;
    /**
     * The whole agent of the app's own requests.
     */
    public static final int TYPE_HTTP = 1;

    private static final String APP_NAME = "fffccc";

    private static String versionName;

    public static String buildUserAgent(int type) {
        if (type == TYPE_WEB_VIEW) {
            // Only "/" and the version, such as "/2.3.1". appendUserAgent puts the mark in front,
            // which gives " fffccc_Android/2.3.1".
            return "/" + getVersionName();
        }
        return APP_NAME + "/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The web view's own agent with the app's mark and version added.
     */
    public static String appendUserAgent(String userAgent) {
        // A null agent counts as empty, so the result then starts with a space.
        return (userAgent == null ? "" : userAgent) + " " + APP_NAME + "_Android" + buildUserAgent(TYPE_WEB_VIEW);
    }

    private static String getVersionName() {
        if (versionName == null) {
            Context context = App.get();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A missing or failed lookup caches "", so the package manager is asked only once
                // and the agent ends in a bare "/".
                versionName = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                versionName = "";
            }
        }
        return versionName;
    }
}
