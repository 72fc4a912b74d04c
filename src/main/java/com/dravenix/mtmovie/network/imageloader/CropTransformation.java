/*
 * A Glide Transformation that scales the source to cover width x height while keeping its aspect
 * ratio. The image is centred horizontally and aligned vertically by CropType, and whatever falls
 * outside the result bitmap is cut off. A width or height of 0 or less uses the source's own size
 * in that direction.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Scales the source to cover width x height and keeps the top, centre or bottom part of it.
 */
public class CropTransformation implements Transformation<Bitmap> {

    public enum CropType {
        TOP, CENTER, BOTTOM
    }

    private BitmapPool mBitmapPool;
    private int mWidth;
    private int mHeight;
    private CropType mCropType;

    public CropTransformation(Context context, int width, int height, CropType cropType) {
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.mWidth = width;
        this.mHeight = height;
        // A null crop type becomes CENTER.
        this.mCropType = cropType == null ? CropType.CENTER : cropType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = mWidth > 0 ? mWidth : source.getWidth();
        int height = mHeight > 0 ? mHeight : source.getHeight();

        Bitmap result = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // Taking the larger of the two ratios makes both sides at least cover the target.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        // Negative offsets put the overflow outside the bitmap, where drawing is clipped. A
        // 300x600 source into 200x200 scales by 0.667 to 200x400; left is 0, and top is 0 for TOP,
        // -100 for CENTER and -200 for BOTTOM.
        float left = (width - scaledWidth) / 2;
        float top;
        switch (mCropType) {
            case TOP:
                top = 0;
                break;
            case BOTTOM:
                top = height - scaledHeight;
                break;
            case CENTER:
            default:
                top = (height - scaledHeight) / 2;
                break;
        }
        RectF target = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A null source rect draws the whole source into target.
        canvas.drawBitmap(source, null, target, paint);
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        return "CropTransformation(width=" + mWidth + ", height=" + mHeight + ", cropType=" + mCropType + ")";
    }
}
