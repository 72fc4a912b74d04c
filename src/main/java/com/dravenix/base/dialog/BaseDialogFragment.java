/*
 * Gives dialog fragments a fixed setup order: onCreate applies a title-less style with the
 * subclass theme, onCreateView inflates getLayoutRes and hands the view to bindView, and
 * onActivityCreated applies the outside-touch and back-key rules to the created Dialog. Both show
 * methods tag the fragment with the concrete class's simple name.
 */
package com.dravenix.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框基类：子类给出布局（getLayoutRes）并在bindView里初始化视图；
 * 主题由getTheme给出，点击外部和返回键是否关闭由shouldCancelOnTouchOutside/shouldCancelOnBackPressed决定。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the Dialog is built, which happens after onCreate, so that the style and
        // theme take effect.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, e.g. embedded with
        // showsDialog false; then neither rule applies.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(shouldCancelOnTouchOutside());
        // The listener sees both the down and up events of the back key and gives the same answer
        // for both; other keys pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open.
                return keyCode == KeyEvent.KEYCODE_BACK && !shouldCancelOnBackPressed();
            }
        });
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    public boolean shouldCancelOnBackPressed() {
        return true;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * 显示对话框，Activity已保存状态时也能显示（不抛异常）；已显示时不重复添加
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }
}
