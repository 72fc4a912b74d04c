/*
 * Requests a cinema's status by cinemaId with a GET to the user service host rather than the
 * cinema host, and passes the result to a listener typed for CinemaDetailBean.
 */
package com.torlatro.fffccc.cinema.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.cinema.bean.CinemaDetailBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;

public class CinemaStatusApi extends BaseApi implements ApiUrls {


    @Override
    protected String host() {
        // userApiBase, not cinemaApiBase, so this path resolves on the user service.
        return userApiBase;
    }


    public void fetchCinemaStatus(String cinemaId, NetworkManager.NetworkListener<CinemaDetailBean> networkListener) {
        HashMap<String, String> params = new HashMap<>(1);
        // cinemaId is put as given, so a null id is still sent as a parameter.
        params.put("cinemaId", cinemaId);
        get(this, "/user/cinema_status.api", params, networkListener);
    }
}
