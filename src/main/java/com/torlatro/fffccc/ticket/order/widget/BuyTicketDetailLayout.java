/*
 * Shows a single panel that slides up from the bottom over a dimmed backdrop and slides back down
 * off-screen. The panel starts laid out just below the bottom edge. open and close each run a 250
 * ms ValueAnimator, and the shared AnimUpdateListener moves the panel's top and sets mPercent,
 * which onDraw turns into the backdrop's black alpha. mOpen flips only when an animation ends, and
 * while mAnimRunning is set new animations are refused and every touch is swallowed. While open, a
 * touch above the panel starts close, which first notifies the OnCloseListener.
 */
package com.torlatro.fffccc.ticket.order.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class BuyTicketDetailLayout extends ViewGroup implements View.OnClickListener {

    /**
     * True from the end of an open animation until the end of a close animation; the update
     * listener reads it to tell which direction is running.
     */
    private boolean mOpen;
    private OnCloseListener mOnClose;
    private AnimUpdateListener mAnimListener;
    private boolean mAnimRunning;
    private float mPercent;
    private static final int ALPHA = 127; // 50%
    /**
     * Set until the first layout outside edit mode, which parks the panel below the bottom edge.
     */
    private boolean mFirstLayout;

    public interface OnCloseListener {
        void onClose();
    }

    public BuyTicketDetailLayout(Context context) {
        super(context);
        init();
    }

    public BuyTicketDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BuyTicketDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mOpen = false;
        mAnimRunning = false;
        mPercent = 0.0f;
        mAnimListener = new AnimUpdateListener();
        mFirstLayout = true;
        // A ViewGroup skips onDraw by default; without this the dim backdrop is never painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When open, only touches above the panel's top are intercepted, so the panel's own
        // children still get theirs.
        if (mAnimRunning) return true;
        if (mOpen) {
            View panel = getChildAt(0);
            return ev.getY() < panel.getTop();
        } else {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mOpen && !mAnimRunning) {
            return false;
        } else if (mAnimRunning) {
            return true;
        } else {
            // Move and up events above the panel also reach close, but after the first call
            // mAnimRunning is set and they take the branch above.
            float downY = event.getY();
            int top = getChildAt(0).getTop();
            if (mOpen && downY < top) {
                close();
            }
            return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: mPercent 0.5 gives alpha 63, and shifting that into the top byte gives
        // 0x3F000000, a translucent black painted under the children.
        int bg = (int) (ALPHA * mPercent);
        canvas.drawColor(bg << 24);
    }

    public void open() {
        if (mOpen) {
            return;
        } else {
            if (mAnimRunning) return;
        }
        mAnimRunning = true;
        View panel = getChildAt(0);
        // The top slides up by the panel's own height; with a 1000 px layout and a 400 px panel it
        // goes from 1000 to 600.
        ValueAnimator heightAnim =
                ValueAnimator.ofInt(getHeight(), getHeight() - panel.getHeight());
        heightAnim.addUpdateListener(mAnimListener);
        heightAnim.setDuration(250L);
        heightAnim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                ((ValueAnimator) animation).removeAllUpdateListeners();
                mAnimRunning = false;
                mOpen = true;
            }
        });
        heightAnim.start();
    }

    public void close() {
        if (!mOpen) {
            return;
        } else {
            if (mAnimRunning) return;
        }
        // The listener is told when the slide starts, not when it ends.
        if (mOnClose != null) mOnClose.onClose();
        mAnimRunning = true;
        View panel = getChildAt(0);
        // From the current top back to the bottom edge, e.g. 600 to 1000, leaving the panel fully
        // off-screen.
        ValueAnimator anim = ValueAnimator.ofInt(panel.getTop(), getHeight());
        anim.addUpdateListener(mAnimListener);
        anim.setDuration(250L);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                ((ValueAnimator) animation).removeAllUpdateListeners();
                mAnimRunning = false;
                mOpen = false;
            }
        });
        anim.start();
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() <= 0) return;
        View panel = getChildAt(0);
        // A click listener makes the panel clickable, so taps inside it are consumed there.
        panel.setOnClickListener(this);
        if (isInEditMode()) {
            panel.layout(0, getHeight() - panel.getMeasuredHeight(),
                    panel.getMeasuredWidth(), getHeight());
        } else {
            if (mFirstLayout) {
                mFirstLayout = false;
                // Initialize the panel to be off-screen
                int top = getHeight();
                int bottom = top + panel.getMeasuredHeight();
                panel.layout(0, top, panel.getMeasuredWidth(), bottom);
            } else {
                // Re-laying out at the current bounds keeps the offset the animator applied
                // instead of resetting it.
                panel.layout(panel.getLeft(), panel.getTop(), panel.getRight(),
                        panel.getBottom());
            }
        }
    }

    @Override public void onClick(View v) {
        // no-op
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // The other addView overloads funnel into this one, so a second child is refused however
        // it is added.
        if (getChildCount() >= 1) {
            throw new IllegalStateException("can only one child");
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnClose(OnCloseListener onClose) {
        mOnClose = onClose;
    }

    private class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is the target top; offsetting by the difference moves the panel
            // without a new layout pass.
            int newTop = (int) animation.getAnimatedValue();
            View v = getChildAt(0);
            ViewCompat.offsetTopAndBottom(v, newTop - v.getTop());
            // mOpen has not flipped yet, so true means closing (dim goes 1 to 0) and false means
            // opening (0 to 1).
            if (mOpen) {
                mPercent = 1.0f - animation.getAnimatedFraction();
            } else {
                mPercent = animation.getAnimatedFraction();
            }
            invalidate();
        }
    }
}
