package com.torlatro.fffccc.common.utils;

/**
 * Filters a second tap that comes too soon after the first.
 */
public class DoubleClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * This is shared by every button, so a tap on one blocks a tap on any other within the
     * interval. It starts at 0, so the first tap is accepted.
     */
    private static long lastClickTime;

    /**
     * True for a tap within 500 ms of the last accepted one; only an accepted tap restarts the
     * interval.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // The test is strictly greater, so a tap exactly 500 ms later still counts as a double
        // click.
        if (now - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return false;
        }
        return true;
    }
}
