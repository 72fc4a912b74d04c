/*
 * Builds QR code bitmaps with ZXing, can centre a scaled logo on them, and can write them to a
 * file. createQrCode and saveQrCode both go through createQrCodeWithLogo. That method encodes the
 * text into a BitMatrix, copies it into a black-and-white ARGB bitmap and, when given a logo,
 * passes the result to overlayBitmap. Failures come back as null or false instead of exceptions.
 */
package com.torlatro.fffccc.ticket.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    /**
     * Returns false when no bitmap could be built or the file cannot be opened; otherwise it
     * returns the result of compress.
     */
    public static boolean saveQrCode(String content, int width, int height, Bitmap logo, File file) {
        Bitmap bitmap = createQrCodeWithLogo(content, width, height, logo);
        if (bitmap == null) {
            return false;
        }
        boolean res = false;
        try {
            // Written as JPEG at quality 100, so the file has no alpha channel whatever the
            // bitmap's config.
            res = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same as createQrCodeWithLogo with no logo, and it returns null for null or empty content.
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        return createQrCodeWithLogo(content, width, height, null);
    }

    public static Bitmap createQrCodeWithLogo(String content, int width, int height, Bitmap logo) {
        try {
            // Null or empty content returns null before any encoding is tried.
            if (content == null || "".equals(content)) {
                return null;
            }

            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置字符编码
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 设置二维码容错率
            hst.put(EncodeHintType.MARGIN, 2);//设置空边大小. 若为0,则四周无空边

            // The matrix is requested at the bitmap's size, and the loops below read only its
            // first width × height cells.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            // Row-major buffer: pixel (x, y) is at y * width + x, so (10, 2) in a code 360 wide is
            // index 730.
            int[] pixels = new int[width * height];
            int bgColor = 0xffffffff;
            int fgColor = 0xff000000;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set cells become opaque black and clear cells opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = fgColor;
                    } else {
                        pixels[y * width + x] = bgColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) { // 若logo图片不为null,则在二维码中间添加logo
                bitmap = overlayBitmap(bitmap, logo);
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws the code unchanged, then draws the logo with the canvas scaled about the code's
     * centre. It returns the code unchanged for a missing or zero-size logo, and null for a
     * missing or zero-size code or a drawing error.
     */
    private static Bitmap overlayBitmap(Bitmap qrcodeBitmap, Bitmap logoBitmap) {
        if (null == qrcodeBitmap) return null;
        if (null == logoBitmap) return qrcodeBitmap;

        int qrCodeWidth = qrcodeBitmap.getWidth();
        int qrCodeHeight = qrcodeBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (qrCodeWidth == 0 || qrCodeHeight == 0) return null;
        if (logoWidth == 0 || logoHeight == 0) return qrcodeBitmap;
        // logo宽度为二维码整体宽度的1/5
        float scaleFactor = qrCodeWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
            // Example: a 500 px code and a 100 px logo give a factor of 1.0, while a 50 px logo
            // gives 2.0, so the logo is scaled toward one fifth of the code width.
            canvas.scale(scaleFactor, scaleFactor, qrCodeWidth / 2, qrCodeHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
