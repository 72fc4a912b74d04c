/*
 * Empty-state view for LoadSir that shows an icon and a title and lets the caller choose the
 * title's text color. The constructors store the icon, title and an optional color. onCreateView
 * names the layout, and onViewCreate fills its icon and title views from those fields.
 */
package com.torlatro.store.mine.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.application.MBaseApplication;
import com.dravenix.base.callback.EmptyCallback;

public class ModifyTxtColorEmptyCallback extends EmptyCallback {

    @DrawableRes
    private int mIconResId;
    private CharSequence mTitle;
    private int resColor;
    public ModifyTxtColorEmptyCallback() {
        this(R.drawable.base_empty, MBaseApplication.get().getString(R.string.base_empty_msg));
    }

    /**
     * color is an ARGB int passed straight to setTextColor, not a resource id; 0 means no color
     * was chosen, so a fully transparent color cannot be requested.
     */
    public ModifyTxtColorEmptyCallback(@DrawableRes int iconResId, CharSequence title,int color) {
        super();
        this.mIconResId = iconResId;
        this.mTitle = title;
        this.resColor = color;

    }

    /**
     * Leaves the icon, title and color at their defaults of 0 and null.
     */
    public ModifyTxtColorEmptyCallback(Callback childCallback) {
        super(childCallback);
    }

    public ModifyTxtColorEmptyCallback(@DrawableRes int iconResId, CharSequence title) {
        super();
        this.mIconResId = iconResId;
        this.mTitle = title;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        if (view != null) {
            ImageView ivIcon = view.findViewById(R.id.base_layout_empty_icon_iv);
            TextView tvTitle = view.findViewById(R.id.base_layout_empty_title_tv);
            //动态修改文本颜色
            if (0 != resColor) {
                tvTitle.setTextColor(resColor);
            }else{
                // Opaque grey fallback, used whenever resColor is 0; the constructors without a
                // color argument leave it at 0.
                tvTitle.setTextColor(0xFF999999);
            }

            if (ivIcon != null) {
                ivIcon.setImageResource(mIconResId);
            }

            if (tvTitle != null) {
                tvTitle.setText(mTitle);
            }
        }
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }

}
