// Replacement of LogUtils (com.apkfuns.logutils, not served): logs an object (arrays and collections element
// by element) to logcat, tagged with the calling class and line.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

public class LogUtils {

    public static void d(Object object) {
        Log.d(tag(), format(object));
    }

    public static void e(Object object) {
        Log.e(tag(), format(object));
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            StackTraceElement caller = stack[2];
            String className = caller.getClassName();
            return className.substring(className.lastIndexOf('.') + 1) + ":" + caller.getLineNumber();
        }
        return "LogUtils";
    }

    private static String format(Object object) {
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        return String.valueOf(object);
    }
}
