/*
 * Builds ShareMessage objects from ShareBean or a single image and hands them to the ShareManager
 * singleton for the chosen platform. Share screenshots are produced in two steps: getViewBitmap
 * draws a laid-out view into a bitmap, then saveBitmap writes it as PNG under IMAGE_DIR. The
 * returned path can then be passed to shareImage, where setImage routes it to imagePath.
 */
package com.torlatro.fffccc.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.torlatro.fffccc.share.bean.ShareBean;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.ShareMessage;
import com.dravenix.base.share.SharePlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享入口：把ShareBean转成ShareMessage交给ShareManager，另负责分享截图的生成与保存
 */
public class ShareImageHelper {

    /**
     * 分享图片的保存目录（以/结尾）
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/票神/share/";

    /**
     * 分享ShareBean的全部内容（有小程序字段时按小程序分享）
     */
    public static void share(Context context, SharePlatform platform, ShareBean bean, ShareListener listener) {
        // Always copies the mini-program fields, so this produces the same message as
        // ShareImageLauncher.shareMiniProgram.
        ShareManager.getInstance(context).share(platform, toMessage(bean, true), listener);
    }

    /**
     * 只分享一张图片，image 可以是本地路径或网络地址
     */
    public static void shareImage(Context context, SharePlatform platform, String image, ShareListener listener) {
        ShareMessage message = new ShareMessage();
        setImage(message, image);
        ShareManager.getInstance(context).share(platform, message, listener);
    }

    /**
     * Maps title to title, text to content and url to titleUrl. wxUserName and wxPath are copied
     * only when withMiniProgram is true; with false they are left unset.
     */
    static ShareMessage toMessage(ShareBean bean, boolean withMiniProgram) {
        ShareMessage message = new ShareMessage();
        message.title = bean.title;
        message.content = bean.text;
        message.titleUrl = bean.url;
        setImage(message, bean.image);
        if (withMiniProgram) {
            message.wxUserName = bean.wxUserName;
            message.wxPath = bean.wxPath;
        }
        return message;
    }

    private static void setImage(ShareMessage message, String image) {
        // A null image leaves both imageUrl and imagePath unset.
        if (image == null) {
            return;
        }
        if (image.startsWith("http://") || image.startsWith("https://")) {
            message.imageUrl = image;
        } else {
            message.imagePath = image;
        }
    }

    /**
     * 把已布局的View画成Bitmap，config 为 null 时用 ARGB_8888；View 尚无尺寸时返回 null
     */
    public static Bitmap getViewBitmap(View view, Bitmap.Config config) {
        // Before layout, width and height are 0, so there is nothing to draw and null is returned.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // The bitmap has exactly the view's current size; view.draw then paints the view and its
        // children into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                config == null ? Bitmap.Config.ARGB_8888 : config);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 以PNG保存到 IMAGE_DIR + fileName，返回文件路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(IMAGE_DIR);
        // mkdirs runs only when the directory is missing. If it cannot be created, null is
        // returned before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // FileOutputStream truncates an existing file, so saving under the same fileName replaces
        // the earlier image.
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing happens in finally so the stream is released on both the success and the
            // IOException path. A failing close is ignored and the path already chosen is still
            // returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
