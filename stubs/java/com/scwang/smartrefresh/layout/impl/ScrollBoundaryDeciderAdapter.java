// Replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): default boundary check,
// the content's own vertical scroll state; override one method to change it.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {
    @Override
    public boolean canRefresh(View content) {
        // This stub checks only the content view's own scroll state, unlike the library, which
        // also checks the child views under the touch point.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore(View content) {
        return !content.canScrollVertically(1);
    }
}
