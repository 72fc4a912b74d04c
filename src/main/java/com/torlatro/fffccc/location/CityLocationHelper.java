/*
 * Starts location requests and keeps the user's chosen city. All three locate methods end in
 * LocationManager.postLocation and differ only in the LocationOption passed: none, or one carrying
 * a refresh flag. The city id and name live in static fields backed by SharePreferenceHelper.
 * saveCity writes both, and the getters reload from preferences whenever the cached value is null
 * or empty. The OrDefault getters and getDefaultLocation fall back to the DEFAULT constants.
 */
package com.torlatro.fffccc.location;

import android.content.Context;
import android.text.TextUtils;

import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.location.LocationManager;
import com.dravenix.base.location.LocationOption;
import com.dravenix.base.location.OnLocationCallback;

public class CityLocationHelper {

    public static final String DEFAULT_CITY_ID = "290";
    public static final String DEFAULT_CITY_NAME = "";

    private static final String CITY_ID_KEY = "";
    private static final String CITY_NAME_KEY = "loc_city_name";
    /**
     * These static caches are shared by all callers and start as null, so the first getter call
     * reads preferences.
     */
    private static String cachedCityId = null;
    private static String cachedCityName = null;

    public void initLocation() {
    }

    public static void locate(Context context, OnLocationCallback onLocationMgrCallback) {
        // A null option leaves the choice of settings to LocationManager.
        locateWithOption(context, null, onLocationMgrCallback);
    }

    public static void locateWithRefresh(Context context, boolean isRefresh, OnLocationCallback onLocationMgrCallback) {
        LocationOption option = new LocationOption();
        option.setRefreshLocation(isRefresh);
        locateWithOption(context, option, onLocationMgrCallback);
    }

    public static void locateWithOption(Context context, LocationOption option, OnLocationCallback onLocationMgrCallback) {
        postLocation(context, option, onLocationMgrCallback);
    }

    private static void postLocation(Context context, LocationOption option, OnLocationCallback callback) {
        LocationManager.getInstance().postLocation(context, option, callback);
    }

    /**
     * The caches are updated first, so the following getters return these values without reading
     * preferences.
     */
    public static void saveCity(String cityId, String cityName) {
        cachedCityId = cityId;
        cachedCityName = cityName;
        SharePreferenceHelper.get().putString(CITY_ID_KEY, cityId);
        SharePreferenceHelper.get().putString(CITY_NAME_KEY, cityName);
    }

    public static String getCityId() {
        // An empty cached value is treated like a missing one, so a stored empty id is read from
        // preferences again on every call.
        if (TextUtils.isEmpty(cachedCityId)) {
            cachedCityId = SharePreferenceHelper.get().getStringValue(CITY_ID_KEY, "");
        }
        return cachedCityId;
    }

    public static String getCityName() {
        if (TextUtils.isEmpty(cachedCityName)) {
            cachedCityName = SharePreferenceHelper.get().getStringValue(CITY_NAME_KEY, "");
        }
        return cachedCityName;
    }

    /**
     * 获取默认定位信息
     */
    public static LocationInfo getDefaultLocation() {
        LocationInfo info = new LocationInfo();
        info.setCityId(DEFAULT_CITY_ID);
        info.setCityName(DEFAULT_CITY_NAME);
        info.setLongitude(0);
        info.setLatitude(0);
        return info;
    }

    public static String getCityIdOrDefault() {
        String cityId = getCityId();
        // Both an unset id and an empty stored id yield DEFAULT_CITY_ID, so this method never
        // returns an empty id.
        return TextUtils.isEmpty(cityId) ? DEFAULT_CITY_ID : cityId;
    }

    public static String getCityNameOrDefault() {
        String cityName = getCityName();
        return TextUtils.isEmpty(cityName) ? DEFAULT_CITY_NAME : cityName;
    }
}
