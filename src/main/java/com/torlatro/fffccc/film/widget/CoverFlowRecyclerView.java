package com.torlatro.fffccc.film.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal cover flow: five covers share the width, the one in the middle is the current one
 * and is drawn at full size, the others shrink with their distance from the middle. A fling snaps
 * a cover to the middle, and every new middle cover is reported to the listener.
 */
public class CoverFlowRecyclerView extends RecyclerView {

    /**
     * Covers visible at once; the middle one is the current cover.
     */
    private static final int VISIBLE_COUNT = 5;
    /**
     * Scale of a cover one item width or more from the middle; covers nearer the middle grow
     * linearly up to full size.
     */
    private static final float MIN_SCALE = 0.8f;

    private OnCoverFlowChangeListener listener;
    private int currentPosition = NO_POSITION;
    /**
     * Set by a full change, an insert or a removal, so that the next idle check reports the middle
     * cover even when its position stayed the same.
     */
    private boolean dataChanged;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged = true;
        }
    };

    public CoverFlowRecyclerView(Context context) {
        this(context, null);
    }

    public CoverFlowRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlowRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Gives every cover a fifth of the width, which puts the current cover in the middle.
        setLayoutManager(new CoverFlowLayoutManager(context));
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Snaps the cover nearest the middle to the middle when a fling ends.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setCoverFlowListener(OnCoverFlowChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detached from the old adapter so that its changes no longer set dataChanged.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // A new adapter always gets its middle cover reported, even at the same position.
        dataChanged = true;
    }

    /**
     * The adapter position of the cover nearest the middle, or the last one known while no cover
     * is laid out.
     */
    public int getCurrentPosition() {
        View center = findCenterChild();
        if (center != null) {
            int position = getChildAdapterPosition(center);
            if (position != NO_POSITION) {
                // Kept so that the last known position is still returned while no cover is laid
                // out.
                currentPosition = position;
            }
        }
        return currentPosition;
    }

    /**
     * Moves the cover at position to the middle: smoothly when it is on screen, at once otherwise.
     * A cover already in the middle is reported again.
     */
    public void scrollToCenter(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        View child = getLayoutManager().findViewByPosition(position);
        // An off-screen cover is jumped to with position - 2 as the first item, which puts it in
        // the middle. For example, 7 starts the row at 5. Positions 0 and 1 are clamped to a start
        // of 0, so they land left of the middle.
        if (child != null) {
            int dx = childCenter(child) - parentCenter();
            if (dx != 0) {
                smoothScrollBy(dx, 0);
            } else {
                // No scroll happens, so no idle state follows; the listener is told here.
                notifyChanged(position);
            }
        } else {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(Math.max(0, position - VISIBLE_COUNT / 2), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout moves covers, so their scale is set again from the new positions.
        updateScale();
        // Reported after the layout pass, since the listener may rebuild other views.
        post(this::checkCenter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateScale();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Idle comes after the snap has finished, so the middle cover is final.
        if (state == SCROLL_STATE_IDLE) {
            checkCenter();
        }
    }

    private void checkCenter() {
        // The posted check can run during a fling; the idle callback reports it later.
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        // Read before getCurrentPosition, which overwrites currentPosition with the middle cover.
        int last = currentPosition;
        int position = getCurrentPosition();
        if (position == NO_POSITION) {
            return;
        }
        if (position != last || dataChanged) {
            notifyChanged(position);
        }
    }

    private void notifyChanged(int position) {
        dataChanged = false;
        currentPosition = position;
        if (listener != null) {
            listener.onCoverFlowChanged(position);
        }
    }

    private void updateScale() {
        int center = parentCenter();
        // 0 before the view has a width; scaling waits for a real layout.
        int itemWidth = getWidth() / VISIBLE_COUNT;
        if (itemWidth == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Distance is in item widths, capped at 1. For example, a 1000 px width gives 200 px
            // items; a cover 100 px off the middle gets distance 0.5 and scale 0.9.
            float distance = Math.min(1f, Math.abs(childCenter(child) - center) / (float) itemWidth);
            float scale = 1f - (1f - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private View findCenterChild() {
        int center = parentCenter();
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenter(child) - center);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private int parentCenter() {
        // Middle of the area inside the padding, matching the width the layout manager divides.
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private static int childCenter(View child) {
        // Uses layout bounds, which scaling does not change, so shrunk covers are still measured
        // by their slot.
        return (child.getLeft() + child.getRight()) / 2;
    }

    public interface OnCoverFlowChangeListener {
        void onCoverFlowChanged(int position);
    }

    /**
     * Horizontal list whose items each take a fifth of the width, so that scrolling position p to
     * the start puts p + 2 in the middle.
     */
    private static class CoverFlowLayoutManager extends LinearLayoutManager {

        CoverFlowLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            // Same padded width divided by five, for example 1080 px gives 216 px per cover.
            int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / VISIBLE_COUNT;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Skipped while the list has no width yet, so a 0 width is never forced on a cover.
            if (width > 0 && lp.width != width) {
                lp.width = width;
            }
            super.measureChildWithMargins(child, widthUsed, heightUsed);
        }
    }
}
