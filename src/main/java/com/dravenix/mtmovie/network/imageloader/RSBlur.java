/*
 * Blurs a bitmap in place with RenderScript's built-in Gaussian blur and returns that same bitmap.
 * Each call creates a RenderScript context and copies the bitmap into an input allocation. The
 * blur writes into an output allocation of the same type, which is copied back over the original,
 * so the bitmap must be mutable. The context is destroyed even when a step throws.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RSBlur {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blur(Context context, Bitmap bmp, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        try {
            renderScript = RenderScript.create(context);

            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());

            Allocation input = Allocation.createFromBitmap(
                    renderScript
                    , bmp
                    , Allocation.MipmapControl.MIPMAP_NONE
                    , Allocation.USAGE_SCRIPT);

            Allocation output = Allocation.createTyped(renderScript, input.getType());

            // U8_4 is the four-bytes-per-pixel element that matches ARGB_8888 bitmaps.
            ScriptIntrinsicBlur scriptInstance = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

            scriptInstance.setInput(input);

            // ScriptIntrinsicBlur accepts radii above 0 up to 25; other values throw.
            scriptInstance.setRadius(radius);

            scriptInstance.forEach(output);

            output.copyTo(bmp);
        } finally {
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
        return bmp;
    }

}
