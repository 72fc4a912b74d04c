/*
 * RecyclerView subclass that forwards each onScrollChanged callback to a single optional listener,
 * passing itself with the new and previous scroll positions.
 */
package com.torlatro.fffccc.cinema.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ObserableRecylerView extends RecyclerView {
    /**
     * At most one listener; null means scroll changes are not forwarded.
     */
    private ScrollViewListener mScrollViewListener;

    public ObserableRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setScrollViewListener(ScrollViewListener mScrollViewListener){
        this.mScrollViewListener = mScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first, and only then is the listener called.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * Receives the view that scrolled, its new x and y offsets, and its previous ones.
     */
    public interface ScrollViewListener {
        void onScrolled(ObserableRecylerView scrollView,
                        int x, int y, int oldx, int oldy);
    }
}
