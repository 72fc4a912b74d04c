/*
 * Supplies every colour, size, background and icon that TitleBar reads while it is being built.
 */
package com.dravenix.base.views.titlebar;

/**
 * 标题栏样式。颜色为ARGB值，文字大小单位sp，高度单位dp（0表示默认高度）
 */
public interface ITitleBarStyle {

    /**
     * 返回按钮图标
     */
    int getBackIconResource();

    /**
     * These return drawable resource ids; TitleBar skips the background when the value is 0.
     */
    int getLeftViewBackground();

    int getRightViewBackground();

    int getBackgroundColor();

    int getLeftViewColor();

    float getLeftViewSize();

    int getLineBackgroundColor();

    boolean getLineVisibility();

    int getRightViewColor();

    float getRightViewSize();

    int getTitleBarHeight();

    int getTitleViewColor();

    float getTitleViewSize();
}
