/*
 * Lets a ScrollView take a touch gesture away from its children once the finger has moved
 * vertically farther than the system touch slop. All other events follow ScrollView's normal
 * interception.
 */
package com.torlatro.fffccc.film.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollInterceptScrollView extends ScrollView {


    private int downX;

    private int downY;

    private int mTouchSlop;
    public ScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touch slop is the distance a finger may move before the motion counts as a drag. It is
        // scaled for screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the measured distance independent of the view's own
                // scroll offset.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                int lastY = (int) ev.getRawY();
                // Only the vertical distance from the down point is compared. Returning true sends
                // the rest of the gesture to this view's onTouchEvent.
                if ((Math.abs(lastY - downY) > mTouchSlop)) {
                    return true;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
