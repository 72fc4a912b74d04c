package com.torlatro.fffccc.common.widget;

import com.torlatro.fffccc.R;

/**
 * Shared look of the screens.
 */
public class ThemeHelper {

    /**
     * Background of tappable icons and entries: clear, grey while pressed.
     */
    public static int getBackgroundRes() {
        // One resource for every caller, so changing it changes all tappable backgrounds.
        return R.drawable.common_selectable_background;
    }
}
