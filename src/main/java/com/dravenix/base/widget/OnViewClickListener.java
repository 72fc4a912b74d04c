/*
 * Subclasses handle clicks in onClicked; onClick forwards only those that
 * MViewUtil.isNotRepeatClick accepts and drops the rest.
 */
package com.dravenix.base.widget;

import android.view.View;

import com.dravenix.base.utils.MViewUtil;

/**
 * View ClickListener that ignores repeated clicks.
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (MViewUtil.isNotRepeatClick(v)) {
            onClicked(v);
        }
    }

    public abstract void onClicked(View v);
}
