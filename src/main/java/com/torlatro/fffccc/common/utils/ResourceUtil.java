package com.torlatro.fffccc.common.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.torlatro.fffccc.App;

/**
 * Reads the app's resources without a Context at hand.
 */
public class ResourceUtil {

    public static int getColor(@ColorRes int colorRes) {
        // Resources are resolved with the application context, so the application's theme applies,
        // not an activity's.
        return ContextCompat.getColor(App.get(), colorRes);
    }

    public static String getString(@StringRes int stringRes) {
        return App.get().getString(stringRes);
    }

    public static Drawable getDrawable(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(App.get(), drawableRes);
    }
}
