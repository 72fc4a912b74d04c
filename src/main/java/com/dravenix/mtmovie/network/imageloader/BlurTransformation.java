/*
 * A Glide Transformation that draws the source into a smaller ARGB_8888 bitmap and blurs that
 * copy; the bitmap is taken from Glide's pool when one fits. RSBlur gets the radius clamped to
 * 1..25. If RSBlur throws RSRuntimeException, boxBlur blurs the pixels in Java with the unclamped
 * radius. The result is returned wrapped for the same pool.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Blurs a copy of the source scaled down by 1/sampling. RenderScript (RSBlur) does the blur; where
 * it is not available a box blur in Java takes its place.
 */
public class BlurTransformation implements Transformation<Bitmap> {

    private Context mContext;
    private BitmapPool mBitmapPool;
    private int mRadius;
    private int mSampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.mContext = context.getApplicationContext();
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.mRadius = radius;
        // A sampling of 0 or less becomes 1, which also keeps the divisions below from dividing by
        // zero.
        this.mSampling = sampling <= 0 ? 1 : sampling;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // A 1080x720 source at sampling 4 gives 270x180; Math.max keeps a side at 1 when the
        // source is smaller than the sampling.
        int scaledWidth = Math.max(1, source.getWidth() / mSampling);
        int scaledHeight = Math.max(1, source.getHeight() / mSampling);

        Bitmap bitmap = mBitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling shrinks the whole source into the small bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        try {
            // A radius of 40 is passed as 25 and a radius of 0 as 1.
            bitmap = RSBlur.blur(mContext, bitmap, Math.max(1, Math.min(25, mRadius)));
        } catch (RSRuntimeException e) {
            // The fallback uses mRadius as it is, so a radius below 1 leaves the bitmap unblurred.
            boxBlur(bitmap, mRadius);
        }
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    /**
     * Three passes of a horizontal and vertical box blur, in place.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each horizontal pass reads pixels and writes buffer, and each vertical pass reads buffer
        // and writes pixels, so after every pair the result is back in pixels, which is written to
        // the bitmap. Repeating a box blur three times approximates a Gaussian.
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pixels, buffer, w, h, radius, true);
            boxPass(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        // A horizontal pass walks h rows of w pixels; a vertical pass walks w columns of h pixels,
        // addressed as k * w + line.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count varies: with radius 2, position 0
                // averages 3 pixels and an inner position averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift gives alpha as 0..255 without sign extension; each other
                    // channel is masked to its byte.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // Each channel is averaged with truncating integer division, and the four bytes
                // are packed back as ARGB.
                int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so it has to include every field that changes the
        // output.
        return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }
}
