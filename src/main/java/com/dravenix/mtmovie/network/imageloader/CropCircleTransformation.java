/*
 * A Glide Transformation that produces a square ARGB_8888 bitmap whose side is the smaller of the
 * source's width and height, taken from the pool when one fits. The source is painted through a
 * BitmapShader shifted so that its centre square lines up, drawn as an anti-aliased circle that
 * fills the square. An optional stroked ring is drawn on top.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Crops the centre square of the source into a circle, optionally with a border ring of
 * borderWidth pixels in borderColor.
 */
public class CropCircleTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;
    private boolean mBorder;
    private int mBorderWidth;
    private int mBorderColor;

    public CropCircleTransformation(Context context, boolean border, int borderWidth, int borderColor) {
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.mBorder = border;
        this.mBorderWidth = borderWidth;
        this.mBorderColor = borderColor;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size = Math.min(source.getWidth(), source.getHeight());

        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centres the square window on the source.
        Matrix matrix = new Matrix();
        // A 300x200 source gives a size of 200 and a shift of (-50, 0), so the circle shows source
        // columns 50 to 250.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        // The ring is drawn only when border is on and the width is positive.
        if (mBorder && mBorderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the bitmap: width 4 on size 200 gives a circle of radius 98 whose stroke
            // covers 96 to 100.
            canvas.drawCircle(radius, radius, radius - mBorderWidth / 2f, borderPaint);
        }
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        // All three border settings are included because each one changes the output and Glide
        // keys its caches on this id.
        return "CropCircleTransformation(border=" + mBorder + ", width=" + mBorderWidth + ", color=" + mBorderColor + ")";
    }
}
