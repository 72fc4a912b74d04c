/*
 * Keeps the running Application in a static field, set first in attachBaseContext and again in
 * onCreate, so get() returns it from then on and null before.
 */
package com.dravenix.base.application;

import android.app.Application;
import android.content.Context;

/**
 * 基础Application，保存全局实例供框架内的工具类取Context使用
 */
public class MBaseApplication extends Application {

    private static MBaseApplication sInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * 获取全局Application实例
     */
    public static MBaseApplication get() {
        return sInstance;
    }
}
