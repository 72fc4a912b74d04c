/*
 * Fills a LocationInfo with city data before it is passed on. It first sets the user's saved city,
 * or the default. When no location city id is set yet, it then asks LocationCityApi for the city
 * at the coordinates. A found city becomes the location city, and also the saved city if none was
 * saved yet. The listener receives the same LocationInfo in every branch except when an argument
 * is null.
 */
package com.torlatro.fffccc.location;

import android.text.TextUtils;

import com.torlatro.fffccc.api2.StatisticReporter;
import com.torlatro.fffccc.location.bean.LocationCityBean;
import com.dravenix.base.location.ILocationInterceptor;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;

/**
 * 经纬度拦截处理器，将经纬度对应的城际信息查询出来
 */

public class LocationCityInterceptor implements ILocationInterceptor {

    private LocationCityApi cityApi;

    public LocationCityInterceptor() {
        cityApi = new LocationCityApi();
    }

    @Override
    public void intercept(final LocationInfo locationInfo, final OnLocationInterceptorListener listener) {
        // With a null argument the listener is never called, so the location chain stops here.
        if (locationInfo == null || listener == null) {
            return;
        }
        locationInfo.setCityId(CityLocationHelper.getCityIdOrDefault());
        locationInfo.setCityName(CityLocationHelper.getCityNameOrDefault());
        // If a location city id is already present, the network lookup is skipped and the result
        // returns at once.
        if (TextUtils.isEmpty(locationInfo.getLocationCityId())) {
            cityApi.getCityByLocation(locationInfo.getLongitude(), locationInfo.getLatitude(),
                    new NetworkManager.NetworkListener<LocationCityBean>() {
                        @Override
                        public void onSuccess(LocationCityBean locationCityBean, String s) {
                            String cityId = "";
                            String cityName = "";
                            if (locationCityBean != null) {
                                cityId = locationCityBean.cityId + "";
                                cityName = locationCityBean.cityName;
                                locationInfo.setLocationCityId(cityId);
                                locationInfo.setLocationCityName(cityName);
                                //如果当前默认城市id为空，则以经纬度城市id为默认城市id
                                if (TextUtils.isEmpty(CityLocationHelper.getCityId())) {
                                    CityLocationHelper.saveCity(cityId, cityName);
                                    locationInfo.setCityId(cityId);
                                    locationInfo.setCityName(cityName);
                                }
                            }
                            // The statistics reporter is updated after the listener and only in
                            // onSuccess. It also runs when the bean is null, and then it receives
                            // the saved or default city.
                            listener.onInterceptResult(locationInfo);
                            StatisticReporter.getInstance().setCityName(locationInfo.getCityName());
                            StatisticReporter.getInstance().setCityId(locationInfo.getCityId());
                        }

                        @Override
                        public void onFailure(NetworkException e, String s) {
                            // A failed lookup still answers with the saved or default city and
                            // leaves the location city fields unset.
                            listener.onInterceptResult(locationInfo);
                        }
                    });
        } else {
            listener.onInterceptResult(locationInfo);
        }
    }

}
