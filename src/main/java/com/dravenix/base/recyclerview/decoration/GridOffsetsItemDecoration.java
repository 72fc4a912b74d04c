/*
 * Computes per-item offsets for a grid so that gaps appear only between cells. Each cell takes a
 * share of the cross-axis gap based on its span index. Every row or column after the first gets
 * the main-axis gap on its leading edge. Span data comes from the GridLayoutManager's
 * SpanSizeLookup; with another layout manager, every item is its own single-span group.
 */
package com.dravenix.base.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目间距：列与列之间留horizontalItemOffsets，行与行之间留verticalItemOffsets，
 * 四周不留；间距在一行的各列之间均分，各列宽度相同
 */
public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private int mHorizontalItemOffsets;
    private int mVerticalItemOffsets;

    /**
     * @param orientation 网格方向，GridLayoutManager.VERTICAL或HORIZONTAL
     */
    public GridOffsetsItemDecoration(int orientation) {
        this.mOrientation = orientation;
    }

    public void setHorizontalItemOffsets(int horizontalItemOffsets) {
        this.mHorizontalItemOffsets = horizontalItemOffsets;
    }

    public void setVerticalItemOffsets(int verticalItemOffsets) {
        this.mVerticalItemOffsets = verticalItemOffsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no offset.
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // These defaults describe a one-span layout: position doubles as the group index, so only
        // item 0 lacks a leading gap.
        int spanCount = 1;
        int spanIndex = 0;
        int groupIndex = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            groupIndex = lookup.getSpanGroupIndex(position, spanCount);
        }
        if (mOrientation == GridLayoutManager.VERTICAL) {
            // Columns across, rows down: column c of n gets c*h/n on its left and the rest of h
            // minus the next column's share on its right, so all cells keep the same width.
            outRect.left = spanIndex * mHorizontalItemOffsets / spanCount;
            // With h = 30 and 3 columns: column 0 gets 0 left and 20 right, column 1 gets 10 and
            // 10, column 2 gets 20 and 0. Every cell gives up 20, and each pair of neighbours adds
            // up to a 30 gap.
            outRect.right = mHorizontalItemOffsets - (spanIndex + 1) * mHorizontalItemOffsets / spanCount;
            // Only the first row, group 0, has no top gap, so no space appears above the grid.
            outRect.top = groupIndex > 0 ? mVerticalItemOffsets : 0;
            outRect.bottom = 0;
        } else {
            // Rows down, columns across: the same split along the other axis.
            outRect.top = spanIndex * mVerticalItemOffsets / spanCount;
            outRect.bottom = mVerticalItemOffsets - (spanIndex + 1) * mVerticalItemOffsets / spanCount;
            outRect.left = groupIndex > 0 ? mHorizontalItemOffsets : 0;
            outRect.right = 0;
        }
    }
}
