/*
 * Checkbox whose toggle does nothing, so a click never flips its checked state, though click
 * listeners still run; the state changes only through setChecked.
 */
package com.torlatro.fffccc.ticket.order.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class NoToggleCheckBox extends AppCompatCheckBox {
    public NoToggleCheckBox(Context context) {
        super(context);
    }

    public NoToggleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoToggleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        //这里啥都不需要做
    }
}
