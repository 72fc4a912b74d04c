package com.dravenix.base.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.framework.R;

/**
 * 加载中状态页
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }

    /**
     * Returning true consumes the tap, so LoadSir does not call the page's OnReloadListener.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // A tap while loading must not start a second load.
        return true;
    }
}
