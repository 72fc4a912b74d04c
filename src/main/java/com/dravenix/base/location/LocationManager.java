/*
 * Wraps the location SDK client in a lazily created singleton. A request either answers from the
 * cached last fix or joins the pending list and starts the client. The first result stops the
 * client and gives the whole list one shared outcome; on success, that outcome passes through the
 * interceptor before it is cached and copies are delivered.
 */
package com.dravenix.base.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理（百度定位SDK）。同一时间只定位一次，期间的请求一起等这次的结果；
 * 成功的结果先经拦截器处理再回调，并缓存下来，之后不要求刷新的请求直接返回缓存。
 * 所有方法在主线程调用，回调也在主线程。
 */
public class LocationManager {

    private static volatile LocationManager sInstance;

    /**
     * Cached answers are posted here, so callers get them only after postLocation has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnLocationCallback> mPendingCallbacks = new ArrayList<>();
    private ILocationInterceptor mInterceptor;
    private LocationClient mClient;
    /**
     * Set only by deliver; a failure leaves the previous fix cached.
     */
    private LocationInfo mLastLocation;

    public static LocationManager getInstance() {
        if (sInstance == null) {
            synchronized (LocationManager.class) {
                if (sInstance == null) {
                    sInstance = new LocationManager();
                }
            }
        }
        return sInstance;
    }

    private LocationManager() {
    }

    /**
     * 设置定位结果拦截器（一般在Application里设置）
     */
    public void setInterceptor(ILocationInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * 请求定位
     *
     * @param option   null按默认参数（有缓存时用缓存）
     * @param callback 结果回调
     */
    public void postLocation(Context context, LocationOption option, final OnLocationCallback callback) {
        boolean refresh = option != null && option.isRefreshLocation();
        if (!refresh && mLastLocation != null) {
            // A clone, so the caller cannot alter the cached fix.
            final LocationInfo cached = mLastLocation.clone();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLocationSuccess(cached);
                    }
                }
            });
            return;
        }
        if (callback != null) {
            // A request made while a fix is under way joins this list and gets the same result; a
            // callback added twice is called twice.
            mPendingCallbacks.add(callback);
        }
        if (mClient == null) {
            // Built once with the application context; the high-accuracy, bd09ll and address
            // settings then apply to every later request.
            mClient = new LocationClient(context.getApplicationContext());
            LocationClientOption clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            clientOption.setCoorType("bd09ll");
            clientOption.setIsNeedAddress(true);
            mClient.setLocOption(clientOption);
            mClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    onLocationResult(location);
                }
            });
        }
        // Skipped while a request is already running, so several requests share one start.
        if (!mClient.isStarted()) {
            mClient.start();
        }
    }

    private void onLocationResult(BDLocation location) {
        // Stopping after the first result makes each start answer exactly one batch.
        mClient.stop();
        // The list is copied and cleared before any callback runs, so a request made from inside a
        // callback starts a new batch.
        final List<OnLocationCallback> callbacks = new ArrayList<>(mPendingCallbacks);
        mPendingCallbacks.clear();
        if (location == null || !isSuccess(location.getLocType())) {
            LocationException exception = new LocationException(location == null ? 0 : location.getLocType(), "定位失败");
            for (OnLocationCallback callback : callbacks) {
                callback.onLocationFailure(exception);
            }
            return;
        }
        LocationInfo info = new LocationInfo();
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        ILocationInterceptor interceptor = mInterceptor;
        if (interceptor == null) {
            deliver(info, callbacks);
            return;
        }
        // Delivery waits for the interceptor's answer; this listener holds the batch, and the
        // locationInfo it receives is what gets cached.
        interceptor.intercept(info, new ILocationInterceptor.OnLocationInterceptorListener() {
            @Override
            public void onInterceptResult(LocationInfo locationInfo) {
                deliver(locationInfo, callbacks);
            }
        });
    }

    private void deliver(LocationInfo info, List<OnLocationCallback> callbacks) {
        mLastLocation = info;
        for (OnLocationCallback callback : callbacks) {
            // Each callback gets its own clone, so one caller's changes reach neither the others
            // nor the cache.
            callback.onLocationSuccess(info.clone());
        }
    }

    /**
     * 61 GPS定位，161 网络定位，66 离线定位
     */
    private static boolean isSuccess(int locType) {
        return locType == 61 || locType == BDLocation.TypeNetWorkLocation || locType == 66;
    }
}
