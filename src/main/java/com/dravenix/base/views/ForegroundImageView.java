/*
 * Draws a drawable on top of an ImageView's content and stretches it over the whole view; the
 * drawable comes from android:foreground or is set in code. The foreground is kept in its own
 * field and wired into the View drawable lifecycle. The callback and verifyDrawable handle
 * invalidation, drawableStateChanged and jumpDrawablesToCurrentState handle states, onSizeChanged
 * sets the bounds, and draw paints it last.
 */
package com.dravenix.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 可在图片上层绘制前景（android:foreground，如遮罩、角标）的ImageView，各系统版本都生效
 */
public class ForegroundImageView extends AppCompatImageView {

    private Drawable mForeground;

    public ForegroundImageView(Context context) {
        this(context, null);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute array has one entry, so index 0 is android:foreground; the TypedArray is
        // recycled as soon as it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.foreground});
        Drawable foreground = a.getDrawable(0);
        a.recycle();
        if (foreground != null) {
            setForeground(foreground);
        }
    }

    public void setForegroundResource(int drawableRes) {
        // A resource id of 0 clears the foreground instead of being looked up.
        setForeground(drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes));
    }

    /**
     * 设置前景，null为清除；前景铺满整个View
     */
    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again returns early, so its callback, state and bounds are not
        // reset.
        if (mForeground == drawable) {
            return;
        }
        if (mForeground != null) {
            // The old drawable loses its callback and its scheduled frames, so it can no longer
            // invalidate or animate this view.
            mForeground.setCallback(null);
            unscheduleDrawable(mForeground);
        }
        mForeground = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            // Before the first layout getWidth() and getHeight() are 0, which gives empty bounds;
            // onSizeChanged fills them in once the size is known.
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    @Override
    public Drawable getForeground() {
        return mForeground;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForeground != null) {
            mForeground.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Unless the foreground is accepted here, the view ignores its invalidate and schedule
        // requests, and an animated or stateful foreground does not redraw.
        return super.verifyDrawable(who) || who == mForeground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForeground != null) {
            mForeground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForeground != null && mForeground.isStateful()) {
            // Passes pressed, focused and similar states to the foreground, so a selector
            // foreground follows touches.
            mForeground.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The foreground is painted after super.draw, so it lies over the image and the
        // background.
        super.draw(canvas);
        drawForeground(canvas);
    }

    protected void drawForeground(Canvas canvas) {
        if (mForeground != null) {
            mForeground.draw(canvas);
        }
    }
}
