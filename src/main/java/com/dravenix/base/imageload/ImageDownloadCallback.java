/*
 * Base for callbacks that need only download results: both onLoadCompleted variants and
 * onLoadFailed do nothing unless overridden.
 */
package com.dravenix.base.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public abstract  class ImageDownloadCallback implements IImageLoadCallback{
    @Override
    public void onLoadCompleted(Bitmap bm) {

    }

    @Override
    public void onLoadCompleted(Drawable drawable) {

    }

    @Override
    public void onLoadFailed() {

    }
}
