/*
 * Replacement of PlayerBase's AppContextAttach (com.kk.taurus.playerbase is not served by Maven
 * Central): written for this app from its callers. Holds the application context that
 * PlayerLibrary.init was given.
 */
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class AppContextAttach {

    private static Context sAppContext;

    public static void attach(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    public static Context getApplicationContext() {
        return sAppContext;
    }
}
