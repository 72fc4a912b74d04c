/*
 * Draws a horizontal divider under each RecyclerView item, with inset pieces at the start and end
 * drawn in a separate color. getItemOffsets reserves dividerHeight below an item, and onDraw
 * paints a line of that stroke width into the gap. Both skip the adapter's last item unless
 * setDrawLastItem(true) was called.
 */
package com.torlatro.fffccc.ticket.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerColor;
    private final int edgeColor;
    private final int dividerHeight;
    private final int startInset;
    private final int endInset;
    /**
     * One paint shared by every segment; its color is changed before each line.
     */
    private final Paint paint;
    private boolean drawLastItem = false;

    /**
     * @param dividerColor 分割线的颜色值
     * @param edgeColor 分割线两边边缘颜色
     * @param height 分割线的高度
     * @param startInset 分割线在起始位置的缩进
     * @param endInset 分割线在终点位置的缩进
     */
    public ListDividerDecoration(int dividerColor, int edgeColor, int height, int startInset, int endInset) {
        this.dividerColor = dividerColor;
        this.edgeColor = edgeColor;
        dividerHeight = height;
        // Zero is accepted: it reserves no space, and a stroke width of 0 draws as a hairline.
        if (dividerHeight < 0) {
            throw new IllegalArgumentException("height < 0");
        }
        this.startInset = startInset;
        this.endInset = endInset;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(height);
    }

    /**
     * Affects both the space reserved and the drawing, so it should be set before layout.
     */
    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int count = parent.getAdapter().getItemCount();
        // 若不显示最后一个的分割线,则去除
        if (!drawLastItem && (count - 1 == position)) {
            return;
        }
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        int start = 0;
        int end = parent.getWidth();
        // With clipToPadding on, lines start and end inside the padding and drawing is clipped to
        // the padded area; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            start += parent.getPaddingLeft();
            end -= parent.getPaddingRight();
            c.clipRect(start, parent.getPaddingTop(), end, parent.getHeight() - parent.getPaddingBottom());
        }
        final int count = parent.getAdapter().getItemCount();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // 若不显示最后一个的分割线,则去除
            if (!drawLastItem && position == count - 1) {
                // break, not continue: any children that come after the last adapter item in child
                // order are skipped as well.
                break;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // For heights above 2, y centres the stroke in the reserved gap, so height 4 puts y at
            // bottom − 2; for height 2 or 1 the full height is subtracted.
            final float y = bounds.bottom + Math.round(child.getTranslationY()) - (dividerHeight > 2 ? (dividerHeight * 1.0f / 2) : dividerHeight);
            // Edge segments are drawn only for positive insets; the middle segment is always drawn
            // between the two insets.
            if (startInset > 0) {
                paint.setColor(edgeColor);
                c.drawLine(start, y, start + startInset, y, paint);
            }
            if (endInset > 0) {
                paint.setColor(edgeColor);
                c.drawLine(end - endInset, y, end, y, paint);
            }
            paint.setColor(dividerColor);
            c.drawLine(start + startInset, y, end - endInset, y, paint);
        }
        c.restore();
    }

    /**
     * Reused by getDecoratedBoundsWithMargins for every child instead of allocating a Rect on each
     * draw.
     */
    private final Rect bounds = new Rect();
}
