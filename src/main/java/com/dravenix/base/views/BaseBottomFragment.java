/*
 * Turns a DialogFragment into a full-width sheet pinned to the bottom of the screen. onCreate
 * removes the title, onCreateView inflates the subclass's layout and hands it to bindView, and
 * onStart reshapes the dialog's window once the dialog exists. Subclasses supply only the layout
 * id and the view setup.
 */
package com.dravenix.base.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出、占满宽度的对话框基类：子类给出布局（getLayoutRes）并在bindView里初始化视图
 */
public abstract class BaseBottomFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built; passing getTheme() keeps the
        // current theme and only drops the title.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself, so
        // bindView receives a view that is not yet in any window.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, for example when it is
        // embedded in a layout, so the window setup is skipped.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // A transparent background drops the theme's insets, so the content spans the width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width MATCH_PARENT, height WRAP_CONTENT and gravity BOTTOM make the sheet as wide as the
        // screen, as tall as its content and anchored at the bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    public void show(FragmentManager manager) {
        // The tag is the subclass's simple name, so a subclass Foo is added under "Foo" and two
        // instances of one subclass share a tag.
        show(manager, getClass().getSimpleName());
    }
}
