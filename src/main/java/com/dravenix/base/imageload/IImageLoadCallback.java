package com.dravenix.base.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * [图片加载回调服务接口]<br/>
 */
public interface IImageLoadCallback {

    /**
     * [图片加载成功]<br/>
     *
     * @param bm [图片Bitmap]
     * @see Bitmap
     */
    void onLoadCompleted(Bitmap bm);

    /**
     * [图片加载成功]<br/>
     *
     * @param drawable [图片Drawable]
     * @see Drawable
     */
    void onLoadCompleted(Drawable drawable);

    /**
     * [图片加载失败]<br/>
     */
    void onLoadFailed();

    /**
     * [图片下载成功]<br/>
     *
     * @param url
     * @param file [file图片的路径]
     */
    void onDownloadCompleted(String url, File file);

    /**
     * [图片下载失败]<br/>
     *
     * @param url
     */
    void onDownLoadFailed(String url);
}
