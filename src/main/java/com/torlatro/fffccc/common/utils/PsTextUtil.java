package com.torlatro.fffccc.common.utils;

import android.support.annotation.DrawableRes;
import android.widget.TextView;

/**
 * Text view helpers.
 */
public class PsTextUtil {

    /**
     * Sets the drawables left, top, right and bottom of the text; 0 means none on that side.
     */
    public static void setTextCompoundDrawables(TextView textView, @DrawableRes int left, @DrawableRes int top,
                                                @DrawableRes int right, @DrawableRes int bottom) {
        // A null view is ignored.
        if (textView == null) {
            return;
        }
        // Each drawable's bounds come from its intrinsic size, so no setBounds is needed.
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
