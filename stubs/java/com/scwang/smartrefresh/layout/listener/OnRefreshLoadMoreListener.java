// Replacement of SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): both callbacks in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
