/*
 * Replacement of PlayerBase's PLog (com.kk.taurus.playerbase is not served by Maven Central):
 * the library's log helper over android.util.Log.
 */
package com.kk.taurus.playerbase.log;

import android.util.Log;

public class PLog {

    public static boolean LOG_OPEN = true;

    public static void d(String tag, String msg) {
        if (LOG_OPEN) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_OPEN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_OPEN) {
            Log.e(tag, msg);
        }
    }
}
