// Replacement of PinnedSectionItemDecoration (com.oushangfeng, not served): keeps the section header of the
// rows at the top of a vertical linear RecyclerView drawn over the list, pushed up by the next header.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pinned headers are handled only under a LinearLayoutManager; with a grid or staggered-grid
 * manager this stub draws nothing. The library also pins headers in those layouts. The header here
 * is only drawn onto the canvas and is never attached, so it gets no touches, and the clickable
 * flag set from disableHeaderClick has no effect. The library handles touches on the pinned header
 * itself.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] mPinnedTypes;
    private final boolean mDisableHeaderClick;
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderType = -1;
    private RecyclerView.Adapter mAdapter;

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedTypes = builder.pinnedTypes;
        mDisableHeaderClick = builder.disableHeaderClick;
    }

    private boolean isPinnedType(int viewType) {
        for (int type : mPinnedTypes) {
            if (type == viewType) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (adapter != mAdapter) {
            mAdapter = adapter;
            mHeaderHolder = null;
            mHeaderType = -1;
        }
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = -1;
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (isPinnedType(adapter.getItemViewType(i))) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        int viewType = adapter.getItemViewType(headerPosition);
        if (mHeaderHolder == null || mHeaderType != viewType) {
            mHeaderHolder = adapter.createViewHolder(parent, viewType);
            mHeaderType = viewType;
        }
        adapter.bindViewHolder(mHeaderHolder, headerPosition);
        View header = mHeaderHolder.itemView;
        header.setClickable(!mDisableHeaderClick);

        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && isPinnedType(adapter.getItemViewType(position))) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < header.getMeasuredHeight()) {
                    offset = top - header.getMeasuredHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int[] pinnedTypes;
        private boolean disableHeaderClick;

        public Builder(int... pinnedHeaderTypes) {
            this.pinnedTypes = pinnedHeaderTypes;
        }

        public Builder disableHeaderClick(boolean disable) {
            this.disableHeaderClick = disable;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
