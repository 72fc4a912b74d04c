/*
 * Builds GET requests against the cinema service host: cinemas by location, screenings by city
 * with an optional movie and date, and film showtimes by city. Each method fills a parameter map,
 * then passes it with its path and the caller's listener to BaseApi.get, which delivers the parsed
 * bean or a failure through that listener.
 */
package com.torlatro.fffccc.cinema.api;

import android.text.TextUtils;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.cinema.bean.CinemaScreeningBean;
import com.torlatro.fffccc.cinema.bean.MovieDateOnShowTimeListBean;
import com.torlatro.fffccc.cinema.bean.OnlineCityCinemaListBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class CinemaApi extends BaseApi implements ApiUrls {

    /**
     * Same values as CinemaConstants.TYPE_ON_SHOW and TYPE_WILL_SHOW; keep the two pairs equal.
     */
    public static final int TYPE_ON_SHOW = 1;
    public static final int TYPE_WILL_SHOW = 2;

    @Override
    protected String host() {
        return cinemaApiBase;
    }

    @Override
    public void cancel() {
        super.cancel();
    }


    public void fetchCinemasByLocation(String locationId, NetworkManager.NetworkListener<OnlineCityCinemaListBean> onlineCityCinemaListBeanNetworkListener) {
        Map<String, String> param = new HashMap<>();
        // The id is sent as given, null included, with no empty check.
        param.put("locationId", locationId);
        get(this, "/cinema/by_locationid.api", param, onlineCityCinemaListBeanNetworkListener);
    }


    /**
     * movieId and date are optional. A null or empty value is left out of the query rather than
     * sent blank.
     */
    public void fetchScreenings(String cityId, String movieId, String date, NetworkManager.NetworkListener<CinemaScreeningBean> callback){
        Map<String, String> param = new HashMap<>();
        // The city id is sent under the parameter name locationId, which the server expects.
        param.put("locationId", cityId);
        if (!TextUtils.isEmpty(movieId)) {
            param.put("movieId", movieId);
        }
        if (!TextUtils.isEmpty(date)) {
            param.put("date", date);
        }
        get(this, "/cinema/screening.api", param, callback);
    }


    /**
     * 影片日期影院化排片查询接口
     */
    public void fetchShowtimesByFilm(String cityId, String filmId, NetworkManager.NetworkListener<MovieDateOnShowTimeListBean> callback) {
        Map<String, String> param = new HashMap<>();
        // Both ids are always put, even when null or empty, unlike the optional fields in
        // fetchScreenings.
        param.put("locationId", cityId);
        param.put("filmId", filmId);
        get(this, "/cinema/by_filmid.api", param, callback);
    }

}
