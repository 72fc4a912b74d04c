/*
 * Clips everything ForegroundImageView draws, the image and the foreground alike, to a rectangle
 * with rounded corners of a fixed 4 dp radius. onSizeChanged rebuilds the clip path for each new
 * size, and draw applies that path around the parent's drawing.
 */
package com.dravenix.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 圆角ImageView（四角圆角4dp，图片和前景都裁成圆角），可设置前景（如优惠角标）
 */
public class RoundAngleImageView extends ForegroundImageView {

    private static final float DEFAULT_RADIUS_DP = 4;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is converted to pixels once: on a screen with density 3.0, 4 dp becomes 12
        // px.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        // The path and the rect are reused fields, so resizing allocates nothing.
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        // Restoring to the saved count removes the clip, so anything drawn after this view is not
        // clipped.
        canvas.restoreToCount(save);
    }
}
