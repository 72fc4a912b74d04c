// Replacement of app.core.ConfigManager (not served): debug logging of the given values to logcat.
package app.core;

import android.util.Log;

public class ConfigManager {
    private static final String TAG = "ConfigManager";

    public static void log(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value);
        }
        Log.d(TAG, sb.toString());
    }
}
