/*
 * Replacement of PlayerBase's OnTouchGestureListener (com.kk.taurus.playerbase is not served by
 * Maven Central): receivers that implement it get the gestures made on the player's container.
 */
package com.kk.taurus.playerbase.receiver;

import android.view.MotionEvent;

public interface OnTouchGestureListener {

    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onEndGesture();
}
