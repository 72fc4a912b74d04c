/*
 * Watches touches on a RecyclerView without ever taking them: each event goes through a
 * GestureDetector, and only a single tap up is turned into a click on the child under the finger.
 * The RecyclerView is remembered from the latest intercept call, so no click can fire before the
 * first touch reaches it.
 */
package com.torlatro.fffccc.film.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a cover into a click with the cover's adapter position. Scrolls and
 * flings pass through to the list.
 */
public class CoverFlowItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final OnCoverFlowItemClickListener listener;
    /**
     * Set from onInterceptTouchEvent; null until the first touch.
     */
    private RecyclerView recyclerView;

    public CoverFlowItemTouchListener(Context context, OnCoverFlowItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick(e);
            }
        });
    }

    private boolean performClick(MotionEvent e) {
        if (recyclerView == null || listener == null) {
            return false;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // A child with no adapter position, such as one being removed, yields no click.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        listener.onItemClick(child, position);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        gestureDetector.onTouchEvent(e);
        // Returning false means this listener never takes over the gesture; it only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnCoverFlowItemClickListener {
        void onItemClick(View view, int position);
    }
}
