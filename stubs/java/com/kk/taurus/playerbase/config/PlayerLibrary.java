/*
 * Replacement of PlayerBase's PlayerLibrary (com.kk.taurus.playerbase is not served by Maven
 * Central): the library's start-up call, which only keeps the application context.
 */
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {

    public static void init(Context context) {
        AppContextAttach.attach(context);
    }
}
