/*
 * Gives every RecyclerView item the same spacing on all four sides. Neighbouring items are
 * therefore separated by twice that amount, for example 16 between items and 8 at the outer edges
 * when spacing is 8.
 */
package com.torlatro.fffccc.cinema.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int gridSpan;

    public SpaceItemDecoration(int spacing, int gridSpan) {
        this.spacing = spacing;
        this.gridSpan = gridSpan;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass offsets are overwritten on all four sides below.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.top = spacing;
        outRect.right = spacing;
    }
}
