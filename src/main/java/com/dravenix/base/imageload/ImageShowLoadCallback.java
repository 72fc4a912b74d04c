/*
 * Base for callbacks that handle Bitmap results and load failure: the Drawable and both download
 * methods do nothing unless overridden.
 */
package com.dravenix.base.imageload;

import android.graphics.drawable.Drawable;

import java.io.File;

public abstract class ImageShowLoadCallback implements IImageLoadCallback{
    @Override
    public void onLoadCompleted(Drawable drawable) {

    }

    @Override
    public void onDownloadCompleted(String url, File file) {

    }

    @Override
    public void onDownLoadFailed(String url) {

    }
}
