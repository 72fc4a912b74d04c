/*
 * Receives clicks on the three parts of a TitleBar, each with the clicked view.
 */
package com.dravenix.base.views.titlebar;

import android.view.View;

/**
 * 标题栏点击监听
 */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
