/*
 * Takes load options and returns the options to use in their place.
 */
package com.dravenix.base.imageload;

/**
 * [加载参数拦截接口]<br/>
 */

public interface IImageLoadInterceptor {

    ImageLoadOptions intercept(ImageLoadOptions chain);
}
