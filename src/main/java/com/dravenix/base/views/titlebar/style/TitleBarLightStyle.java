/*
 * Supplies fixed values for a light title bar: white background, black back icon, white selectable
 * backgrounds for both side views, gray side text, dark title text and a visible light-gray
 * divider line. Each getter returns a constant, so the style holds no state.
 */
package com.dravenix.base.views.titlebar.style;

import com.dravenix.base.framework.R;
import com.dravenix.base.views.titlebar.ITitleBarStyle;

/**
 * 类描述：Title样式一（白色主题）
 */
public class TitleBarLightStyle implements ITitleBarStyle {

    @Override
    public int getBackIconResource() {
        return R.drawable.bar_icon_back_black;
    }

    @Override
    public int getLeftViewBackground() {
        return R.drawable.bar_selector_selectable_white;
    }

    @Override
    public int getRightViewBackground() {
        return R.drawable.bar_selector_selectable_white;
    }

    @Override
    public int getBackgroundColor() {
        // Colors are packed ARGB ints, and the leading ff byte makes each one fully opaque, so
        // this is opaque white.
        return 0xffffffff;
    }

    @Override
    public int getLeftViewColor() {
        return 0xff666666;
    }

    @Override
    public float getLeftViewSize() {
        return 14;
    }

    @Override
    public int getLineBackgroundColor() {
        return 0xffececec;
    }

    @Override
    public boolean getLineVisibility() {
        return true;
    }

    @Override
    public int getRightViewColor() {
        return 0xffa4a4a4;
    }

    @Override
    public float getRightViewSize() {
        return 14;
    }

    @Override
    public int getTitleBarHeight() {
        return 0;
    }

    @Override
    public int getTitleViewColor() {
        return 0xff222222;
    }

    @Override
    public float getTitleViewSize() {
        // The title text is 16, two more than the 14 used for the left and right views.
        return 16;
    }
}
