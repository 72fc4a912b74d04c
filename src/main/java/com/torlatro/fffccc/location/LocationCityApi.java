/*
 * Wraps two GET requests made through BaseApi. One looks up the city for a longitude and latitude
 * at cityPointUrl, and the other fetches the full city list from cityUrl. Each passes its parsed
 * bean to the given listener.
 */
package com.torlatro.fffccc.location;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.location.bean.CityListBean;
import com.torlatro.fffccc.location.bean.LocationCityBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class LocationCityApi extends BaseApi implements ApiUrls {

    public void getCityByLocation(Double longitude, Double latitude, NetworkManager.NetworkListener<LocationCityBean> listener) {
        Map<String, String> params = new HashMap<>();
        // The coordinates are sent as their Double text, so a null value becomes the string
        // "null".
        params.put("lon", longitude + "");
        params.put("lat", latitude + "");
        this.get(this, cityPointUrl, params, listener);
    }

    public void getCityList(NetworkManager.NetworkListener<CityListBean> listener) {
        this.get(this, cityUrl, null, listener);
    }

    @Override
    protected String host() {
        return null;
    }
}
