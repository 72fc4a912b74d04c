/*
 * Tracks one boolean, whether the layout is currently visible on screen, and reports only changes
 * of it to an OnVisibilityCallback. Several events run checkVisibility: scroll and global-layout
 * events from the view tree while attached, attaching itself, visibility changes and setting a
 * callback. checkVisibility recomputes the state and passes it to updateState. Detaching forces
 * the state to hidden.
 */
package com.dravenix.base.widget.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 能感知自身是否在屏幕上可见的布局：在窗口中且有可见区域时为可见，
 * 状态变化（滚入/滚出屏幕、显示/隐藏、加入/离开窗口）时回调OnVisibilityCallback
 */
public class VisibilityStateLayout extends FrameLayout {

    private final Rect mVisibleRect = new Rect();
    private OnVisibilityCallback mCallback;
    /**
     * Starts false, so the first check that finds the layout visible fires onShow.
     */
    private boolean mVisible;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkVisibility();
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkVisibility();
        }
    };

    public VisibilityStateLayout(Context context) {
        super(context);
    }

    public VisibilityStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置回调；替换回调时按新回调重新从“不可见”开始判断
     */
    public void setOnVisibilityListener(OnVisibilityCallback callback) {
        mCallback = callback;
        // The old callback gets no onHidden; resetting the state to false makes the new callback
        // receive onShow at once if the layout is already visible.
        mVisible = false;
        checkVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll listener catches scrolling of any ancestor and the layout listener catches
        // moves and resizes; both are removed on detach.
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        checkVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        // The layout is reported as hidden here because no later check runs once the listeners are
        // gone.
        updateState(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkVisibility();
    }

    private void checkVisibility() {
        if (mVisibleRect == null) {
            // called from the super constructor, before the fields are set
            return;
        }
        // isShown requires this view and every ancestor to be VISIBLE, and getGlobalVisibleRect
        // returns false when the parents' clipping leaves no part of the view on screen.
        boolean visible = ViewCompat.isAttachedToWindow(this) && isShown() && getWidth() > 0 && getHeight() > 0
                && getGlobalVisibleRect(mVisibleRect);
        updateState(visible);
    }

    private void updateState(boolean visible) {
        // Only changes reach the callback, so repeated scroll events while the layout stays
        // visible do not repeat onShow.
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (mCallback != null) {
            mCallback.dispatch(visible);
        }
    }
}
