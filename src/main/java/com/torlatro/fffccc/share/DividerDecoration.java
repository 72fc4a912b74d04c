/*
 * Reserves a one-pixel gap under the first row of a grid and draws a grey line in it.
 * getItemOffsets adds DIVIDER_WIDTH to the bottom of each first-row item, and onDraw strokes a
 * full-width line at the decorated bottom of the first child. Both methods do nothing when the
 * adapter has no more items than one row holds. The RecyclerView must use a GridLayoutManager,
 * because both methods cast to it.
 */
package com.torlatro.fffccc.share;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class DividerDecoration extends RecyclerView.ItemDecoration {

    private static final float DIVIDER_WIDTH = 1;

    private Paint paint;
    /**
     * Reused on every onDraw call, so drawing allocates no new Rect.
     */
    private final Rect bounds = new Rect();

    DividerDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFD8D8D8);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DIVIDER_WIDTH);
    }

    // 设置item偏移尺寸  增加分割线的大小
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();

        if (itemCount <= spanCount) {  // 表格布局只有一行 则不需要分割线
            return;
        }

        int pos = parent.getChildAdapterPosition(view);

        if (pos < spanCount) {  // 第一行底部留出1个像素的分割线
            outRect.bottom = (int) DIVIDER_WIDTH;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();

        if (parent.getAdapter().getItemCount() <= spanCount) {  // 单行的表格不需要分割线
            return;
        }

        final View view = parent.getChildAt(0);
        parent.getDecoratedBoundsWithMargins(view, bounds);
        // Subtracting half the stroke width centres the line inside the reserved gap. Adding the
        // child's translationY keeps the line with the row while it is animated.
        float y = bounds.bottom + Math.round(view.getTranslationY()) - (DIVIDER_WIDTH / 2);
        canvas.drawLine(0, y, parent.getWidth(), y, paint);
    }
}
