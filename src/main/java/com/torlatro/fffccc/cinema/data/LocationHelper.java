/*
 * Wraps Baidu location for the cinema screens. It holds a lazily created, process-wide instance
 * with one LocationClient, a permission helper and a shared spin animation. The client is
 * configured once by init, so init must run before requestLocation, startLocation, stopLocation or
 * registerListener, because those dereference fields that init sets. requestLocation asks for fine
 * and coarse location. On a grant it calls onGranted and then restarts the client; on a refusal it
 * calls only onDenied. Location results reach callers only through listeners added with
 * registerListener.
 */
package com.torlatro.fffccc.cinema.data;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class LocationHelper {
    /**
     * Kept in a static field, the helper and its client live as long as the process does.
     */
    private static LocationHelper instance;
    private LocationClient locationClient;
    private RxPermissions rxPermissions;
    /**
     * Built on first use and then reused; see getRotateAnimation.
     */
    private RotateAnimation rotateAnimation;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    private LocationHelper() {
    }

    /**
     * Only the first call configures the client; later calls keep it. The permission helper is
     * built for the activity of each call, so requests go through the activity now shown. The
     * client is given the application context rather than the activity.
     */
    public LocationHelper init(FragmentActivity activity) {
        if (locationClient == null) {
            //定位初始化
            locationClient = new LocationClient(activity.getApplicationContext());
            //通过LocationClientOption设置LocationClient相关参数
            LocationClientOption locationOption = new LocationClientOption();
            /**
             * 使用GPS和网络
             */
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置定位模式
            locationOption.setCoorType("bd09ll");
            //可选，设置返回经纬度坐标类型
            locationOption.setScanSpan(5000);
            //可选，设置发起定位请求的间隔，int类型，单位ms
            locationOption.setIsNeedAddress(true);
            //可选，设置是否需要地址信息
            locationOption.setIsNeedLocationPoiList(true);
            //可选，设置是否需要周边POI信息
            locationOption.setNeedDeviceDirect(true);
            //可选，设置是否需要设备方向
            locationClient.setLocOption(locationOption);
        }
        // 实例化RxPermissions
        rxPermissions = new RxPermissions(activity);
        // Returning this allows chains such as
        // getInstance().init(activity).registerListener(listener).
        return this;
    }

    /**
     * 请求Gps权限
     */
    public void requestLocation(final LocationCallback callBack) {
        // RxPermissions emits a single true only when both permissions are granted, so a grant of
        // just one of them takes the denied branch.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // onGranted runs before the client starts, so the callback comes
                            // before any location result reaches the listeners.
                            callBack.onGranted();
                            startLocation();
                        } else {
                            callBack.onDenied();
                        }
                    }
                });
    }

    public void startLocation() {
        if (locationClient != null) {
            // Stopping first turns a repeat call into a restart of the request cycle, which init
            // set to every 5000 ms.
            locationClient.stop();
        }
        // Needs init to have created the client.
        locationClient.start();
    }

    public void stopLocation() {
        locationClient.stop();
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public LocationHelper registerListener(BDLocationListener listener) {
        // Each call adds the listener to the shared client; to use it, init must have run first.
        locationClient.registerLocationListener(listener);
        return this;
    }

    private void initRotateAnimation() {
        if (rotateAnimation == null) {
            // A full turn from 0 to 360 degrees, pivoting on the view's own center (0.5, 0.5
            // relative to itself).
            rotateAnimation = new RotateAnimation(0f, 360f, Animation
                    .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // At 500 ms per turn, with linear timing and endless restarts, the view spins at a
            // steady two turns per second.
            rotateAnimation.setDuration(500);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }
    }

    public RotateAnimation getRotateAnimation() {
        // Every caller gets the same Animation object, so any views that start it share its state.
        if (rotateAnimation == null) {
            initRotateAnimation();
        }
        return rotateAnimation;
    }

    /**
     * Tells the caller the result of the permission request; onGranted is followed by a client
     * restart.
     */
    public interface LocationCallback {
        void onGranted();

        void onDenied();
    }

}
