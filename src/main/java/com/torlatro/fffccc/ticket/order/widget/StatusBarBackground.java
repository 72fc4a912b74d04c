/*
 * View that sizes its own height to the top system window inset, so content placed after it starts
 * below the status bar.
 */
package com.torlatro.fffccc.ticket.order.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarBackground extends View {
    public StatusBarBackground(Context context) {
        super(context);
    }

    public StatusBarBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Needs layout params, which the view has once it sits in a parent. Returning true marks
        // the insets as consumed.
        ViewGroup.LayoutParams lp = getLayoutParams();
        int statusH = insets.top;
        lp.height = statusH;
        setLayoutParams(lp);
        return true;
    }
}
