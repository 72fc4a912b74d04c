package com.torlatro.fffccc.common.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolls near its end.
 */
public class MultiTypeLoadMoreHelper extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end the next page is asked for.
     */
    private static final int PRELOAD_ROWS = 2;

    private final LoadMoreCallback callback;

    public interface LoadMoreCallback {
        void onLoadMoreRequested();
    }

    public MultiTypeLoadMoreHelper(RecyclerView recyclerView, LoadMoreCallback callback) {
        this.callback = callback;
        // Registers itself, so constructing the helper is enough.
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. GridLayoutManager extends LinearLayoutManager, so grids are
        // covered too.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        // With 20 rows this fires once row 17 is visible. It fires on every scroll step past that
        // point, so the callback has to ignore repeated requests.
        if (last >= manager.getItemCount() - 1 - PRELOAD_ROWS && callback != null) {
            callback.onLoadMoreRequested();
        }
    }
}
