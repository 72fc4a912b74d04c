/*
 * Lets a handler enrich each successful fix asynchronously; LocationManager delivers results only
 * once onInterceptResult is called.
 */
package com.dravenix.base.location;

/**
 * 定位结果拦截器：每次定位成功后先经它处理（如按经纬度查出城市），处理完调用onInterceptResult交回结果
 */
public interface ILocationInterceptor {

    void intercept(LocationInfo locationInfo, OnLocationInterceptorListener listener);

    interface OnLocationInterceptorListener {
        void onInterceptResult(LocationInfo locationInfo);
    }
}
