package com.dravenix.mtmovie.network.imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载过程回调
 */
public interface LoaderListener {

    /**
     * 请求加载异常时
     */
    void onError();

    /**
     * 加载成功后 <br/>
     *
     * @param bitmap             加载成功的图片bitmap<br/>
     * @param isFromMemoryCache: true/false 当前bitmap是否从内存中加载 <br/>
     * @param isFirstResource:   是否为第一个资源<br/>
     */
    void onSuccess(Bitmap bitmap, boolean isFromMemoryCache, boolean isFirstResource);
}
