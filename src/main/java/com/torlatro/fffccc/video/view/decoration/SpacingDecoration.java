/*
 * Item decoration that reserves a gap below each RecyclerView child and paints that gap in one
 * colour. The gap height comes from the SizeProvider per adapter position, so getItemOffsets and
 * onDraw ask it the same question and agree; with no provider every gap is 0. Instances are made
 * only through Builder, which resolves the colour resource before build.
 */
package com.torlatro.fffccc.video.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的条目间隔：每个条目下方留出 sizeProvider 给出的高度，并用指定颜色填充
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    private final SizeProvider sizeProvider;
    private final Paint paint = new Paint();

    private SpacingDecoration(Builder builder) {
        this.sizeProvider = builder.sizeProvider;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSize(int position, RecyclerView parent) {
        return sizeProvider != null ? sizeProvider.dividerSize(position, parent) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position, so they get no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.set(0, 0, 0, getSize(position, parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Gaps span the list's padded width, not the child's width.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin and adds translationY, so the gap moves with
            // item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + getSize(position, parent), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private SizeProvider sizeProvider;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder sizeProvider(SizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // Resolved at once with the builder's Context; if never called, the colour stays 0,
            // which is fully transparent.
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public SpacingDecoration build() {
            return new SpacingDecoration(this);
        }
    }
}
