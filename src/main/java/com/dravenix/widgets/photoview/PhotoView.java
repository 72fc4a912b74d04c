/*
 * Draws the image through three matrices: mBaseMatrix fits the drawable, centred, in the view;
 * mSuppMatrix holds the user's zoom and pan; and mDrawMatrix, their product, goes to
 * setImageMatrix. The detectors change only mSuppMatrix and then call applyMatrix, which shifts it
 * so the image fills each axis where it is larger than the view and is centred where it is
 * smaller. A new drawable or a change of frame resets both matrices. Touch handling decides per
 * gesture whether the parent may intercept.
 */
package com.dravenix.widgets.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * 可缩放查看的图片：图片先按fitCenter居中显示，双指缩放（1~4倍）、双击在1倍和2.5倍之间切换、
 * 放大后拖动查看；单击回调CustomClickListener。未放大或已拖到边缘时把横向滑动交给父布局（如ViewPager）。
 */
public class PhotoView extends AppCompatImageView {

    /**
     * These limits apply to mSuppMatrix, relative to the fitted size, so 1 means exactly fitted.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * getDisplayRect returns this same object, so a caller must read it before the next call
     * changes it.
     */
    private final RectF mRect = new RectF();
    /**
     * Scratch array reused by getScale to avoid an allocation on every touch event.
     */
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private CustomClickListener mCustomClickListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the superclass directly because the override below ignores every scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the factor so the scale lands on a limit; at scale 3.5, a factor of 1.5
                // would give 5.25, so the factor becomes 4 / 3.5, about 1.143, and the scale ends
                // at exactly 4.
                if (scale * factor < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                } else if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down event lets the detector deliver the later scroll, tap and
                // double-tap callbacks.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mCustomClickListener != null) {
                    mCustomClickListener.onEvent();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 0.01 slack absorbs float error: from scale 1 the target is 2.5, a factor of
                // 2.5; from 2.5 or above, up to 4, it returns to 1, a factor of 0.25 at 4.
                float target = getScale() < DOUBLE_TAP_SCALE - 0.01f ? DOUBLE_TAP_SCALE : MIN_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Ignores scrolls during a pinch so that moving two fingers does not also pan.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are previous minus current position, hence the negation.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // Read after applyMatrix has clamped the pan, so a left edge at about 0 means the
                // image's left side is showing; a rightward drag (distanceX < 0) there, or a
                // leftward one at the right edge, may go to the parent, with 0.5px of slack for
                // rounding.
                RectF rect = getDisplayRect();
                // At an edge (or unzoomed) the parent may take over the horizontal drag.
                boolean atEdge = rect == null
                        || (distanceX < 0 && rect.left >= -0.5f)
                        || (distanceX > 0 && rect.right <= getWidth() + 0.5f);
                ViewParent parent = getParent();
                // Only mostly horizontal drags release the parent, so vertical panning of a zoomed
                // image stays with this view.
                if (parent != null && atEdge && Math.abs(distanceX) > Math.abs(distanceY)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    public void setCustomClickListener(CustomClickListener listener) {
        mCustomClickListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix; the image is fitted and centred.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new drawable drops the zoom and is fitted afresh.
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Refits only when the frame actually changed, so layout passes at the same size keep the
        // current zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Without a drawable there is nothing to zoom, so the usual ImageView handling
            // applies.
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // At touch down the parent may intercept only while unzoomed (scale 1.01 or less), so
            // unzoomed swipes can page, while zoomed drags stay here until onScroll reaches an
            // edge.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
        }
        if (event.getPointerCount() > 1 && parent != null) {
            // A second finger always claims the gesture for pinching.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Zoom is always uniform and translation leaves MSCALE_X alone, so the x scale stands for
        // the whole zoom.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable into the view, centred, and drops any zoom.
     */
    private void resetMatrix() {
        if (mBaseMatrix == null) {
            // called from the super constructor (android:src), before the fields are set
            return;
        }
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        Drawable drawable = getDrawable();
        // While the view or the drawable has no size, the base stays identity; setFrame calls this
        // again once the view is laid out.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER keeps the aspect ratio; a 2000x1000 image in a 1000x1000 view becomes
            // 1000x500, shifted 250 down.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Mapping the intrinsic bounds through the base and then the user matrix gives the image's
        // on-screen rectangle.
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDrawMatrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Keeps the image inside the view (centred along an axis where it is smaller) and draws it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = getWidth();
            int height = getHeight();
            // In a 1000-wide view, a 600-wide image at left 100 gets dx = 200 - 100 = 100,
            // centring it; a wider image whose left edge sits at 50 is shifted by -50 to close the
            // gap.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into mSuppMatrix, so the next gesture starts from the clamped
            // position.
            mSuppMatrix.postTranslate(dx, dy);
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }
}
