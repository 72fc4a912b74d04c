/*
 * Glide bitmap transformation that draws the source onto a same-sized canvas rotated by a fixed
 * angle. The Context constructor sets the angle and fetches Glide's shared BitmapPool; the
 * pool-only constructor leaves the angle at 0. transform reuses a pooled ARGB_8888 bitmap when one
 * is free, and getId puts the angle into Glide's cache key.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RotateTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;
    private float rotateRotationAngle = 0f;

    public RotateTransformation(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this(Glide.get(context).getBitmapPool());
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // The output keeps the source's width and height; outWidth and outHeight are ignored.
        Bitmap result = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        // The rotation is about the origin, the top-left corner, and pixels that land outside the
        // bitmap's bounds are not drawn.
        matrix.postRotate(rotateRotationAngle);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(source, 0, 0, new Paint());
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        // For example, 90f gives "rotate90.0", so each angle gets its own cache entry.
        return "rotate" + rotateRotationAngle;
    }
}
