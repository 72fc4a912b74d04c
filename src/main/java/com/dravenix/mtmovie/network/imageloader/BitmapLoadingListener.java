/*
 * Callback for a bitmap load, which passes the decoded bitmap on success and nothing on error.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.graphics.Bitmap;

/**
 * 加载图片Bitmap的回调
 */
public interface BitmapLoadingListener {

    void onSuccess(Bitmap bitmap);

    void onError();
}
