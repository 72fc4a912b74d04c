/*
 * Supplies LoadSir's not-logged-in state page, inflated from the base_layout_unlogin layout.
 */
package com.dravenix.base.callback;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.framework.R;

/**
 * 未登录状态页，点击页面走重新加载
 */
public class UnLoginCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_unlogin;
    }
}
