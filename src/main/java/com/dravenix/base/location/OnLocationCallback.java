package com.dravenix.base.location;

/**
 * 定位结果回调（主线程）
 */
public abstract class OnLocationCallback {

    /**
     * @param locationInfo 定位结果（已经过拦截器处理），每个回调拿到的是单独的一份
     */
    public abstract void onLocationSuccess(LocationInfo locationInfo);

    /**
     * 定位失败，默认不处理
     */
    public void onLocationFailure(LocationException e) {
    }
}
