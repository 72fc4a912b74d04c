package com.torlatro.fffccc.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlatro.fffccc.App;

/**
 * The app's one shared-preferences file.
 */
public class SharePreferenceHelper {

    private static final String SP_NAME = "fffccc_preferences";

    /**
     * volatile makes sure the double-checked init never hands out a half-built instance.
     */
    private static volatile SharePreferenceHelper instance;

    private final SharedPreferences sp;

    private SharePreferenceHelper(Context context) {
        // Only the application context is kept, so an activity passed in is not held.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opens the file; App calls this first thing. Later calls keep the first file.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SharePreferenceHelper.class) {
                // The second check inside the lock makes two threads starting at once open the
                // file only once.
                if (instance == null) {
                    instance = new SharePreferenceHelper(context);
                }
            }
        }
    }

    public static SharePreferenceHelper get() {
        if (instance == null) {
            // The file opens on first use if App has not opened it yet.
            init(App.get());
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and reads in this process see the new value at
        // once.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * A key stored with another type throws ClassCastException.
     */
    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void delete(String key) {
        sp.edit().remove(key).apply();
    }
}
