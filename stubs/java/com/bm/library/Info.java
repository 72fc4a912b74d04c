// Replacement of PhotoView's Info (com.bm.library, not served): where a PhotoView and its image sit on screen
// at one moment, and how the image is scaled.
package com.bm.library;

import android.graphics.RectF;
import android.widget.ImageView;

public class Info {
    /** The view's rectangle in window coordinates. */
    final RectF mWidgetRect = new RectF();
    /** The drawn image's rectangle in window coordinates. */
    final RectF mImgRect = new RectF();
    final float mScale;
    final ImageView.ScaleType mScaleType;

    Info(RectF widget, RectF img, float scale, ImageView.ScaleType scaleType) {
        mWidgetRect.set(widget);
        mImgRect.set(img);
        mScale = scale;
        mScaleType = scaleType;
    }
}
