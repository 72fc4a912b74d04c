// Replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): decides whether the content
// is at its top (pull to refresh allowed) or bottom (pull to load more allowed).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
