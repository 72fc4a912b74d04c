/*
 * Adds a fixed gap before every item except the first in a linear list. The gap goes on the left
 * edge when horizontal and on the top edge otherwise. Offsets stay 0 until setItemOffsets is
 * called.
 */
package com.dravenix.base.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表条目间距：相邻条目之间留出itemOffsets，首条之前和末条之后不留
 */
public class LinearOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private int mItemOffsets;

    /**
     * @param orientation LinearLayoutManager.HORIZONTAL或VERTICAL
     */
    public LinearOffsetsItemDecoration(int orientation) {
        this.mOrientation = orientation;
    }

    public void setItemOffsets(int itemOffsets) {
        this.mItemOffsets = itemOffsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Covers both the first item (0) and a view with no adapter position (-1).
        if (position <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(mItemOffsets, 0, 0, 0);
        } else {
            outRect.set(0, mItemOffsets, 0, 0);
        }
    }
}
