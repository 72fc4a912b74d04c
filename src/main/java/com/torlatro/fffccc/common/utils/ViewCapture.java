package com.torlatro.fffccc.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a view that is not on screen into a bitmap. The view is laid out at the container's
 * width and as high as its content.
 */
public class ViewCapture {

    /**
     * Time given to the view's pictures to load before it is drawn.
     */
    private static final long LOAD_DELAY_MS = 500;

    /**
     * The container lends its width and, when drawing later, hosts the view so that it is attached
     * while its pictures load.
     */
    private final ViewGroup container;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureCallback captureCallback;

    public ViewCapture(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }

    public void setCaptureCallback(CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    /**
     * Draws the view and hands the bitmap to the callback on the main thread.
     *
     * @param immediately true draws at once; false first attaches the view, hidden, to the
     *                    container and draws it a moment later, so that its pictures can load
     */
    public void capture(boolean immediately) {
        // Drawing at once skips attaching the view, so pictures that are not loaded yet come out
        // missing.
        if (immediately) {
            deliver(draw());
            return;
        }
        // A view that already has a parent is left where it is and drawn there.
        if (view.getParent() == null) {
            // INVISIBLE keeps the view attached and laid out without showing it to the user.
            view.setVisibility(View.INVISIBLE);
            container.addView(view);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = draw();
                // Only a view sitting in this container is removed; one attached elsewhere stays.
                if (view.getParent() == container) {
                    container.removeView(view);
                }
                // The view always ends VISIBLE, whatever its visibility was before.
                view.setVisibility(View.VISIBLE);
                deliver(bitmap);
            }
        }, LOAD_DELAY_MS);
    }

    private Bitmap draw() {
        int width = container.getWidth();
        // A container that is not laid out yet reports 0, so the screen width is used instead.
        if (width <= 0) {
            width = container.getResources().getDisplayMetrics().widthPixels;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A view with no content measures 0 high, and createBitmap rejects a zero height, so at
        // least 1 pixel is used.
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent; this makes the parts the view leaves clear come
        // out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private void deliver(Bitmap bitmap) {
        if (captureCallback != null) {
            captureCallback.onCaptured(this, bitmap);
        }
    }

    public interface CaptureCallback {
        void onCaptured(ViewCapture viewCapture, Bitmap bitmap);
    }
}
