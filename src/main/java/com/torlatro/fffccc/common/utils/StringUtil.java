package com.torlatro.fffccc.common.utils;

/**
 * Null-safe text for the views.
 */
public class StringUtil {

    /**
     * The text, or "" for null.
     */
    public static String getString(String text) {
        return text == null ? "" : text;
    }

    /**
     * The text without leading and trailing white space, or "" for null.
     */
    public static String getTrimString(String text) {
        // trim removes only characters up to U+0020, so a full-width space stays.
        return text == null ? "" : text.trim();
    }
}
