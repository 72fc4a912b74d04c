/*
 * Supplies the empty-state page for LoadSir; with a child callback, the default icon and text are
 * dropped and the child's view is shown inside the same container.
 */
package com.dravenix.base.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.framework.R;

/**
 * 空数据状态页（图标+文字），点击页面重新加载。
 * 传入子状态页时，空页面里显示子状态页的内容来代替默认的图标和文字。
 */
public class EmptyCallback extends Callback {

    private Callback mChildCallback;

    public EmptyCallback() {
        super();
    }

    public EmptyCallback(Callback childCallback) {
        super();
        this.mChildCallback = childCallback;
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        // Only a ViewGroup root can host the child view; otherwise the default layout stays as
        // inflated.
        if (mChildCallback != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.removeAllViews();
            group.addView(mChildCallback.createView(context, group, null));
        }
    }
}
