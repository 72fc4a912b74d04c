/*
 * Turns degree readings from an OrientationEventListener into portrait, reverse-landscape or
 * landscape screen orientations. Each change is reported once to the listener. Readings outside
 * three windows around 0, 90 and 270 degrees are dropped, so the last reported orientation holds
 * while the device is between them. enable starts sensing only where the device can detect
 * orientation. destroy disables the listener and drops both references, after which enable does
 * nothing.
 */
package com.dravenix.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 重力感应：手机转到竖屏或横屏时回调对应的屏幕方向，同一方向只回调一次
 */
public class OrientationSensor {

    public interface OnOrientationListener {
        void onLandScape(int orientation);

        void onPortrait(int orientation);
    }

    private OrientationEventListener orientationEventListener;
    private OnOrientationListener listener;
    /**
     * -1 matches none of the three orientation constants, so the first reading inside a window
     * always reports.
     */
    private int lastOrientation = -1;

    public OrientationSensor(Activity activity, OnOrientationListener onOrientationListener) {
        this.listener = onOrientationListener;
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degree) {
                handleOrientation(degree);
            }
        };
    }

    private void handleOrientation(int degree) {
        if (degree == OrientationEventListener.ORIENTATION_UNKNOWN || listener == null) {
            return;
        }
        int orientation;
        // Each window is 40 degrees wide: 340 to 20 is portrait, 70 to 110 reverse landscape, and
        // 250 to 290 landscape. For example, 95 gives reverse landscape, while 45 is ignored.
        if (degree >= 340 || degree <= 20) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degree >= 70 && degree <= 110) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degree >= 250 && degree <= 290) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation == lastOrientation) {
            return;
        }
        // Updated before the callback, so a reading that arrives again during the callback is
        // treated as a repeat.
        lastOrientation = orientation;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            listener.onPortrait(orientation);
        } else {
            listener.onLandScape(orientation);
        }
    }

    public void enable() {
        if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    public void disable() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    public void destroy() {
        disable();
        orientationEventListener = null;
        listener = null;
    }
}
