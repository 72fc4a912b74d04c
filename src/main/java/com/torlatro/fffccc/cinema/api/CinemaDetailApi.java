/*
 * Fetches one cinema's details with a single GET to the cinema service host keyed by cinemaId, and
 * hands the parsed CinemaDetailBean or a failure to the caller's listener.
 */
package com.torlatro.fffccc.cinema.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.cinema.bean.CinemaDetailBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;

public class CinemaDetailApi extends BaseApi implements ApiUrls {


    @Override
    protected String host() {
        return cinemaApiBase;
    }


    public void fetchCinemaDetail(String cinemaId, NetworkManager.NetworkListener<CinemaDetailBean> networkListener) {
        // Capacity 1 fits the single parameter; a null cinemaId is still put and sent.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("cinemaId", cinemaId);
        get(this, "/cinema/cinema_detail.api", params, networkListener);

    }
}
