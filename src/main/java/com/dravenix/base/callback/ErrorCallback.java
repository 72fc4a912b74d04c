/*
 * Supplies LoadSir's error-state page, inflated from the base_layout_error layout.
 */
package com.dravenix.base.callback;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.framework.R;

/**
 * 加载失败状态页，点击页面重新加载
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }
}
